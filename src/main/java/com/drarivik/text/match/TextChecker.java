/*
 * Classifies a url string against a highlight word by setting flags on a CheckResult, and holds
 * the lookup tables that classification needs. initTables must run first, because the long-text
 * path of classifyText reads the static tables it fills, as do detectEmail and normalizeChars.
 * classifyText settles the quick cases first (word found, short text, all digits, all Chinese). It
 * then strips ASCII dates and times and normalizes characters through normalizeChars. Finally it
 * passes the result to detectEmail and longestDigitRun to decide rejection. The tables are public
 * static fields shared by every caller.
 */
package com.drarivik.text.match;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TextChecker {

  /**
   * Each group after the first is mapped char by char onto the first group; a group is used only
   * when its length equals the first group's.
   */
  private static final String[] CHAR_GROUPS = {
"0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ.",
"零一二三四五六七八九ａｂｃｄｅｆｇｈｉｊｋｌｍｎｏｐｑｒｓｔｕｖｗｘｙｚＡＢＣＤＥＦＧＨＩＪＫＬＭＮＯＰＱＲＳＴＵＶＷＸＹＺ．",
  "零壹贰叁肆伍陆柒捌玖ａｂｃｄｅｆｇｈｉｊｋｌｍｎｏｐｑｒｓｔｕｖｗｘｙｚＡＢＣＤＥＦＧＨＩＪＫＬＭＮＯＰＱＲＳＴＵＶＷＸＹＺ．",
  "０１２３４５６７８９ａｂｃｄｅｆｇｈｉｊｋｌｍｎｏｐｑｒｓｔｕｖｗｘｙｚＡＢＣＤＥＦＧＨＩＪＫＬＭＮＯＰＱＲＳＴＵＶＷＸＹＺ．",
  "\uff10\u2460\u2461\u2462\u2463\u2464\u2465\u2466\u2467\u2468ａｂｃｄｅｆｇｈｉｊｋｌｍｎｏｐｑｒｓｔｕｖｗｘｙｚＡＢＣＤＥＦＧＨＩＪＫＬＭＮＯＰＱＲＳＴＵＶＷＸＹＺ．",
  "\uff10\u2488\u2489\u248a\u248b\u248c\u248d\u248e\u248f\u2490ａｂｃｄｅｆｇｈｉｊｋｌｍｎｏｐｑｒｓｔｕｖｗｘｙｚＡＢＣＤＥＦＧＨＩＪＫＬＭＮＯＰＱＲＳＴＵＶＷＸＹＺ．",
  "\uff10\u2474\u2475\u2476\u2477\u2478\u2479\u247a\u247b\u247cａｂｃｄｅｆｇｈｉｊｋｌｍｎｏｐｑｒｓｔｕｖｗｘｙｚＡＢＣＤＥＦＧＨＩＪＫＬＭＮＯＰＱＲＳＴＵＶＷＸＹＺ．",
  "\uff10\u3220\u3221\u3222\u3223\u3224\u3225\u3226\u3227\u3228ａｂｃｄｅｆｇｈｉｊｋｌｍｎｏｐｑｒｓｔｕｖｗｘｙｚＡＢＣＤＥＦＧＨＩＪＫＬＭＮＯＰＱＲＳＴＵＶＷＸＹＺ．"};

  private static final String[] SPLIT_PHRASES = {"新/号"};

  private static final String[] SUFFIX_LIST = {".com", ".cn", ".org", ".net"};
  
  /**
   * Characters dropped by normalizeChars before any mapping.
   */
  private static final String[] SKIP_CHARS = {"\uff5e", " ", "^", "~", "*", "\u00b7"};

  /**
   * Built by initTables; null until then, and rebuilt on the next initTables call if set back to
   * null.
   */
  public static HashMap CHAR_MAP = null;
  public static List SPLIT_RULES = null; 
  public static List DOMAIN_SUFFIXES = null;
  public static HashMap IGNORED_CHARS = null;
  
  /**
   * Returns a fresh CheckResult whose flags tell how url was judged; word and url must be
   * non-null. The steps run in order and the first deciding step wins, so a url containing word is
   * flagged even when it is long and digit-heavy.
   */
  public static CheckResult classifyText(String word, String url) {
  	
  	CheckResult result = new CheckResult();   

    // 如果整个URL包含word高亮词，认为命中
    if (url.contains(word)) {
     result.flagged = true;
    } else if(url.length() <= 20){ // 短时高亮，如果待检查字符串过短，则认为命中
      result.flagged = true;
      result.tooShort = true;	
    }
    else { //处理字符串
      // 纯数字直接返回
      if (allDigits(url)) {
        result.text =  url;
        result.numericOnly =  true;
        return result;
      }else if(allChinese(url)){ // 纯中文认为命中
        result.text = url;
        result.flagged = true;
        result.chineseOnly = true;
        return result;
      }     

      // 拼成字符串，同时去掉所有可能的日期
      StringBuilder sb = new StringBuilder();
      int length = url.length();
      char ch;
      char next01, next02, next03, sep01;
      char next04, next05, next06, next07, sep02;

      // Date and time removal works on the raw url, so only ASCII digits are recognised; other
      // digit forms are mapped later by normalizeChars and then count toward the digit-run check.
      for (int pos = 0; pos < length; pos++) {
        ch = url.charAt(pos);
        // 只考虑年字头
        if (ch < '0' || ch > '2') {
          sb.append(ch);
          continue;
        }

        // check yyyy-MM-dd
        if (ch == '2' && pos + 10 <= length) {
          // yyyy
          next01 = url.charAt(pos + 1);
          next02 = url.charAt(pos + 2);
          next03 = url.charAt(pos + 3);

          next04 = url.charAt(pos + 5);
          next05 = url.charAt(pos + 6);
          next06 = url.charAt(pos + 8);
          next07 = url.charAt(pos + 9);

          sep01 = url.charAt(pos + 4);
          sep02 = url.charAt(pos + 7);

          if ((sep01 == '-' || sep01 == '/') && (sep02 == '-' || sep02 == '/') &&
              // yyyy
              next01 == '0' && isDigit(next02) && isDigit(next03) &&
              // MM
              (next04 == '0' && isDigit(next05) || next04 == '1' && next05 >= '0' && next05 <= '2') &&
              // dd
              (next06 >= '0' && next06 <= '2' && isDigit(next07) || next06 == '3' && next07 >= '0' && next07 <= '1')) {
            pos += 9;
            continue;
          }
        }

        // 时分
        if (pos + 5 <= length) {
          next01 = url.charAt(pos + 1);
          next02 = url.charAt(pos + 2);
          next03 = url.charAt(pos + 3);
          next04 = url.charAt(pos + 4);

          if (next02 == ':' && next03 >= '0' && next03 <= '5' && isDigit(next04) &&
              (ch == '2' && next01 >= '0' && next01 <= '3' || isDigit(next01))) {
            pos += 4;
            continue;
          }
        }

        // A 0, 1 or 2 that starts neither pattern is kept.
        sb.append(ch);
      }

      // 开始检查规则
      result.text = sb.toString();

      // 0 .替换图形字符
      result.text = normalizeChars(result.text);

      // 1. 如果含有完整的邮箱，则使用原串
      EmailMatch emailMatch = detectEmail(result.text);
      // An address before the suffix returns the unstripped url in text, with useOriginal set and
      // no rejection.
      if (emailMatch.isEmail) { // 疑似为邮箱
        result.text = url;
        result.useOriginal = true;
        return result;
      }

      // 2.是否包含含有域名后缀的字符串
      // A domain suffix with no '@' before it rejects the text.
      result.emailFound =emailMatch.matched;

      // Rejection here returns before the digit-run check, so longDigits is not computed.
      if( result.emailFound){
   		result.rejected = true;
    	return result;
      }else{  
        // 3. 检查数字长度
        result.longDigits = longestDigitRun(result.text) >= 7;
        if(result.longDigits){
        	result.rejected= true; 
        }
        
      }      
    }
    return result;
  }

  public static EmailMatch detectEmail(String value) {
    EmailMatch match = new EmailMatch();

    char ch;
    int pos;

    value = value.toLowerCase();

    for(String suffix : (List<String>) DOMAIN_SUFFIXES){
      pos = value.indexOf(suffix);
      if (pos == -1) {
        continue;
      }
      match.matched = true;

      // 检查DOMAIN后缀前面是否是邮箱
      boolean hasEmail = false;
      // A suffix at index 0 or 1 skips the walk, so it is never taken as an email.
      if (pos > 1) {
        for (int i = pos - 1; i >= 0; --i) {
          ch = value.charAt(i);
          if ((ch < 'a' || ch > 'z') && ch != '.' && (ch < '0' || ch > '9')) {
            if (ch == '@') {
              hasEmail = true;
            }
            break;
          }
        }
      }

      if (hasEmail) // 含有@符
      {
        match.matched = false;
        match.isEmail = true;
      }

      // Once one suffix is found, later suffixes are not checked.
      break;
    }
    return match;
  }
  
  /**
   * 初始化规则，只执行一次
   */
  public synchronized static void initTables() {
    
    // 构造对应的表
    if (null == CHAR_MAP) {
      CHAR_MAP = new HashMap();
      if (CHAR_GROUPS.length > 1) { // 存在对应字符
        String original = CHAR_GROUPS[0];
        for (int i = 1; i < CHAR_GROUPS.length; i++) {
          String value = CHAR_GROUPS[i];
          // 对应字符串,长度要和原串相等
          if (value.length() == original.length()) {
            for (int j = 0; j < value.length(); j++) {

              String origin = value.substring(j, j + 1);
              String normalized = original.substring(j, j + 1);
              // Keys and values are one-char strings, matching how normalizeChars looks them up; a
              // char in several groups keeps the last group's target.
              CHAR_MAP.put(origin, normalized);
            }
          }
        }
      }
    }

    // 构造SPLIT表
    if (null == SPLIT_RULES) {
      SPLIT_RULES = new ArrayList();
      for (int i = 0; i < SPLIT_PHRASES.length; i++) {
        // 生成规则
        String[] chars = SPLIT_PHRASES[i].split("/");
        SPLIT_RULES.add(chars);
      }
    }

    // 构造域名后缀表
    if (null == DOMAIN_SUFFIXES) {
      DOMAIN_SUFFIXES = new ArrayList();
      for (int i = 0; i < SUFFIX_LIST.length; i++) {
        DOMAIN_SUFFIXES.add(SUFFIX_LIST[i]);
      }
    }
    
    // 构造SKIP表
    if (null == IGNORED_CHARS) {
      // Only the keys are read, through containsKey in normalizeChars.
      IGNORED_CHARS = new HashMap();
      IGNORED_CHARS.put(" ", " ");
      for (int i = 0; i < SKIP_CHARS.length; i++) {
        IGNORED_CHARS.put(SKIP_CHARS[i], SKIP_CHARS[i]);
      }
    }
  }
  
  /**
   * Empty text counts as all digits; classifyText only calls this for text over 20 chars.
   */
  private static boolean allDigits(String text) {
    boolean allDigits = true;
    for (int i = 0; i < text.length(); i++) {
      char ch = text.charAt(i);
      if (ch < '0' || ch > '9') { // 不是数字
        allDigits = false;
        break;
      }
    }
    return allDigits;
  }
  
  private static boolean allChinese(String text) {
    boolean allChinese = true;
    for (int i = 0; i < text.length(); i++) {
      char ch = text.charAt(i);
      if (ch < '\u4e00' || ch > '\u9fbf') { // 含有非中文
        allChinese = false;
        break;
      }
    }
    return allChinese;
  }
 
  /*
   * ---------------------------------------------------------------------------------------------------- 帮助方法
   * ----------------------------------------------------------------------------------------------------
   */

  private static boolean isDigit(char c) {
    return (c >= '0' && c <= '9');
  }

  /**
   * 检查最长的数字串长度
   * 
   * @param text 输入文本
   * @return int
   */
  public static int longestDigitRun(String text) {
    int seq = 0;
    char letter;
    int max = 0;

    for (int i = 0; i < text.length(); i++) {

      letter = text.charAt(i);

      if (letter >= '0' && letter <= '9') {
        seq++;
        if (seq > max) {
          max = seq;
        }
      } else if (letter >= '\u4E00' && letter <= '\u9fbf') { // 中文
        seq = 0;
      } else if (letter >= 'a' && letter <= 'z') { // 小写字母
        seq = 0;
      } else if (letter >= 'A' && letter <= 'Z') { // 大写字母
        seq = 0;
      }
    }
    return max;
  }

  /**
   * Builds a copy of text one char at a time, dropping, mapping or keeping each char; requires
   * initTables to have run.
   */
  private static String normalizeChars( String text ){
    StringBuilder pieces = new StringBuilder();	  
	String ch;
	
	  // 替换图形字符
    for (int j = 0; j < text.length(); j++) {
      ch = text.substring(j, j + 1);
      // Skipping is checked before mapping, so a char found in both tables is dropped.
      if(IGNORED_CHARS.containsKey(ch)){
        continue;
      }
      if (CHAR_MAP.containsKey(ch)) {
        pieces.append((String) CHAR_MAP.get(ch));
      } else {
        pieces.append(ch);
      }      
    }
    return pieces.toString(); 
  }
}
