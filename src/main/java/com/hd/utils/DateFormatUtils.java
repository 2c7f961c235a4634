/*
 * Parses timestamps in the yyyy-MM-dd HH:mm:ss form and renders a past time relative to now.
 * Within a day it gives seconds, minutes or hours ago; otherwise it gives a month-day and clock
 * time.
 */
package com.hd.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatUtils {
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    public static Date formatDate(String str) throws ParseException{

        return sdf.parse(str);

    }

    /**
     *
     * @param date   评论时间
     * @return  返回评论 秒，分，时，天
     */
    public static String getFormatCommentTime(Date date){
        Calendar calendar = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        String time;
        cal.setTime(date);
        String mouth,day,min,hour;
        // Whole seconds elapsed; a future date gives a negative value and so falls into the 刚刚
        // branch.
        long second = (calendar.getTimeInMillis() - cal.getTimeInMillis())/1000;


        if(second >= 86400){
            mouth = formatNumPreZero(cal.get(Calendar.MONTH)+1);
            day = formatNumPreZero(cal.get(Calendar.DAY_OF_MONTH));
            // Here min holds the hour of day and hour holds the minute, giving e.g. 03月07日 09:05.
            min = formatNumPreZero(cal.get(Calendar.HOUR_OF_DAY));
            hour = formatNumPreZero(cal.get(Calendar.MINUTE));
            time = mouth + "月" + day +"日";
            time = time + " "+ min + ":" + hour;
        }else{
            if(second < 10 ){
                time = "刚刚";
        }else if(second >= 10 && second < 60){
            time = second + "秒前";
        }else {
                if(60 <= second && second < 3600){
                    // Integer division truncates: 125 seconds gives 2分钟前, and 7300 seconds gives
                    // 2小时前.
                    time = second/60 + "分钟前";
                }else{
                    time = second/3600 + "小时前";
                }

        }

        }


        return  time;
    }

    public  static String formatNumPreZero(int num){
        // Pads single digits, e.g. 7 becomes 07, while 12 stays 12.
        return num < 10 ? "0"+num : String.valueOf(num);
    }

}
