/*
 * JUnit 4 tests that pin TextChecker down by example: which texts classifyText flags or rejects,
 * how it rewrites them, how detectEmail tells an address from a bare domain, and what breaks a
 * digit run.
 */
package com.drarivik.text.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class TextCheckerTest {

  @BeforeClass
  public static void init() {
    TextChecker.initTables();
  }

  @Test
  public void classifyTextFlagsWordShortAndNumericTexts() {
    // The word occurs in the text, so it is flagged and not rejected, though the same text is
    // rejected below under an absent word.
    CheckResult r = TextChecker.classifyText("电话", "请打电话13812345678找我谢谢你们");
    assertTrue(r.flagged);
    assertFalse(r.rejected);

    // Both the empty string and a ten-character text count as too short.
    for (String text : new String[] {"", "short text"}) {
      r = TextChecker.classifyText("zzz", text);
      assertTrue(r.flagged);
      assertTrue(r.tooShort);
    }

    // Twenty-two bare digits are numeric-only, yet neither flagged nor rewritten.
    r = TextChecker.classifyText("zzz", "1234567890123456789012");
    assertTrue(r.numericOnly);
    assertFalse(r.flagged);
    assertEquals("1234567890123456789012", r.text);
  }

  @Test
  public void classifyTextAppliesRules() {
    String mail = "请联系我的邮箱abc@qq.com谢谢你们大家好";
    CheckResult r = TextChecker.classifyText("zzz", mail);
    assertTrue(r.useOriginal);
    assertFalse(r.rejected);
    assertEquals(mail, r.text);

    r = TextChecker.classifyText("zzz", "请访问www.example.com了解详情谢谢");
    assertTrue(r.emailFound);
    assertTrue(r.rejected);

    r = TextChecker.classifyText("zzz", "请打电话13812345678找我谢谢你们");
    assertTrue(r.longDigits);
    assertTrue(r.rejected);

    // The date and time are cut out, leaving the text around them.
    r = TextChecker.classifyText("zzz", "会议定在2023-05-17 10:30开始请准时");
    assertEquals("会议定在开始请准时", r.text);
    assertFalse(r.rejected);
  }

  @Test
  public void classifyTextKeepsWhatIsNoDateOrTime() {
    // Month 13 and minute 60 are out of range, so nothing is removed.
    assertEquals("编号2023-13-17和10:60都保留", TextChecker.classifyText("zzz", "编号2023-13-17和10:60都保留").text);
  }

  @Test
  public void classifyTextFlagsOnlyAllChineseTexts() {
    String chinese = "纯中文文本这是一段很长的纯中文文本没有别的";
    CheckResult r = TextChecker.classifyText("zzz", chinese);
    assertTrue(r.flagged);
    assertTrue(r.chineseOnly);
    assertEquals(chinese, r.text);

    // Latin letters make the text not all Chinese; the digit rule still rejects it.
    r = TextChecker.classifyText("zzz", "please call me at 13812345678 thanks");
    assertFalse(r.chineseOnly);
    assertTrue(r.longDigits);
    assertTrue(r.rejected);

    r = TextChecker.classifyText("zzz", "write to me at abc@example.com please");
    assertFalse(r.chineseOnly);
    assertTrue(r.useOriginal);
  }

  @Test
  public void classifyTextNormalizesLookAlikes() {
    // Enclosed digit-with-period characters become ASCII digits, forming the eleven-digit run
    // 13812345678.
    CheckResult r = TextChecker.classifyText("zzz", "加我电话⒈⒊⒏⒈⒉⒊⒋⒌⒍⒎⒏谢谢你们大家好啊啊啊");
    assertTrue(r.longDigits);
    assertTrue(r.rejected);
    assertTrue(r.text.contains("13812345678"));

    // Full-width digits are converted, and the space, tilde and asterisk between digits are
    // dropped, joining 138, 1234 and 5678.
    r = TextChecker.classifyText("zzz", "加我电话１３８ 1234~5678*谢谢你们大家好");
    assertEquals("加我电话13812345678谢谢你们大家好", r.text);
    assertTrue(r.rejected);
  }

  @Test
  public void detectEmailTellsEmailFromBareDomain() {
    // An upper-case domain still counts as an email; matched stays false when isEmail is true.
    EmailMatch m = TextChecker.detectEmail("mail abc@QQ.COM now");
    assertTrue(m.isEmail);
    assertFalse(m.matched);

    m = TextChecker.detectEmail("see www.example.com");
    assertTrue(m.matched);
    assertFalse(m.isEmail);

    m = TextChecker.detectEmail("nothing here");
    assertFalse(m.matched);
    assertFalse(m.isEmail);

    // only the first suffix in list order is judged: .com before .cn
    m = TextChecker.detectEmail("abc@qq.cn and x.com");
    assertTrue(m.matched);
    assertFalse(m.isEmail);
  }

  @Test
  public void longestDigitRunBreaksOnLettersAndChineseOnly() {
    // Letters and Chinese characters split runs, but hyphens do not: 138-1234-5678 counts as 11.
    assertEquals(4, TextChecker.longestDigitRun("123a4567"));
    assertEquals(4, TextChecker.longestDigitRun("1234号567"));
    assertEquals(11, TextChecker.longestDigitRun("138-1234-5678"));
  }
}
