/*
 * Formats durations as zero-padded clock strings. calculateTime and convertMillisecondsToTime
 * treat their input as seconds, while convertLongToMinutesSeconds takes milliseconds.
 */
package com.ralrobex.player.playerutil;

/**
 * 时间转换工具类
 *
 */

public class TimeUtils {

  //计算时间转换成00：00格式
  public static String calculateTime(long time) {
    StringBuilder sb = new StringBuilder();
    // Minutes are not capped at 59: 3725 gives "62:05", and 7 gives "00:07".
    int position = (int) time;
    if (position >= 60) {
      int minutes = position / 60;
      int seconds = position % 60;
      sb.append((minutes < 10) ? "0" + minutes : minutes);
      sb.append((seconds < 10) ? ":0" + seconds : ":" + seconds);
    } else {
      sb.append("00:");
      sb.append((position < 10) ? "0" + position : position);
    }
    return sb.toString();
  }

  // 时间转分秒
  public static String convertLongToMinutesSeconds(long milliseconds) {
    // 将毫秒转换成秒
    long totalSeconds = milliseconds / 1000;

    // 计算分钟
    long minutes = totalSeconds / 60;

    // 计算秒
    long seconds = totalSeconds % 60;

    // 格式化输出
    String formattedSeconds = (seconds < 10) ? "0" + seconds : seconds + "";
    // Minutes are unbounded here too: 3,725,000 ms is 3725 s, which gives "62:05".
    String formattedMinutes = (minutes < 10) ? "0" + minutes : minutes + "";

    return formattedMinutes + ":" + formattedSeconds;
  }

  // 转换秒数为时分秒
  public static String convertMillisecondsToTime(long milliseconds) {
    // The input is treated as seconds: 3725 gives 1 h, 125 s left, 2 min 5 s, so "01:02:05". Under
    // an hour the result is mm:ss only.
    long hours = milliseconds / 3600; // 获取小时部分
    long remainingSeconds = milliseconds % 3600; // 剩余秒数
    long minutes = remainingSeconds / 60; // 获取分钟部分
    long seconds = remainingSeconds % 60; // 获取秒数部分

    String timeString;
    if (hours > 0) {
      timeString = String.format("%02d:%02d:%02d", hours, minutes, seconds);
    } else {
      timeString = String.format("%02d:%02d", minutes, seconds);
    }

    return timeString;
  }
}
