/*
 * Command-line demo that prints, for each text argument, every classifyText flag against the word
 * in args[0], the detectEmail outcome and longestDigitRun, one line per text.
 */
import com.drarivik.text.match.CheckResult;
import com.drarivik.text.match.EmailMatch;
import com.drarivik.text.match.TextChecker;

/** Prints what the library makes of each TEXT. Usage: java -cp target/classes example/Classify.java WORD TEXT... */
public class Classify {

  public static void main(String[] args) {
    TextChecker.initTables();
    // Index 0 holds the word, so texts start at 1; with one argument nothing prints.
    for (int i = 1; i < args.length; i++) {
      String text = args[i];
      CheckResult r = TextChecker.classifyText(args[0], text);
      EmailMatch m = TextChecker.detectEmail(text);
      System.out.println(text + " => flagged=" + r.flagged + " tooShort=" + r.tooShort
          + " numericOnly=" + r.numericOnly + " chineseOnly=" + r.chineseOnly
          + " useOriginal=" + r.useOriginal + " emailFound=" + r.emailFound
          + " rejected=" + r.rejected + " longDigits=" + r.longDigits + " text=" + r.text
          + " | matched=" + m.matched + " isEmail=" + m.isEmail
          + " | longestDigitRun=" + TextChecker.longestDigitRun(text));
    }
  }
}
