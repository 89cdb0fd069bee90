/*
 * Lenient number parsing and count display formatting; bad input gives 0 instead of an exception.
 */
package net.ralmevio.android.utils;

import android.text.TextUtils;

public class NumberUtils {



    /**
     * 安全解析Int值
     *
     * @param num 需要解析的数值
     * @return int类型数值（解析的数值为空字符串时返回0，不是数字时，返回0）
     */
    public static int parseIntSafe(String num){
        int intValue = 0;
        try {
            // isDigitsOnly rejects signs and points, so "-5" and "1.5" give 0; empty or null gives
            // 0; an overflowing digit string such as "99999999999" throws in parseInt and is
            // caught as 0.
            if(!TextUtils.isEmpty(num) && !TextUtils.isDigitsOnly(num)){
                return 0;
            }

            if(!TextUtils.isEmpty(num)){
                intValue = Integer.parseInt(num);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return intValue;
    }


    public static float parseFloatSafe(String num){
        float floatValue = 0;
        try {
            // The literal "null" in any letter case gives 0, as do empty strings and text that
            // does not parse.
            if(!TextUtils.isEmpty(num) && TextUtils.equals(num.toLowerCase(), "null")){
                return 0;
            }

            if(!TextUtils.isEmpty(num)){
                floatValue = Float.parseFloat(num);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return floatValue;
    }

    /**
     * 将数据量格式化
     * @return 空值返回"0"，非数字原值返回，万以内原值返回（"9998"），万~十万 value+"W+"（"1W+" ）,十万以上"10W+"（数据量最大只显示到10W+）
     */
    public static String formatCount(String characters){
        String result = "0";
        if(TextUtils.isEmpty(characters)){
            return result;
        }
        result = characters;

        // Examples: "9998" is returned unchanged, "45678" becomes "4W+" through integer division,
        // and "100000" or more becomes "10W+".
        if(StringUtils.isNumeric(characters)){
            int count = parseIntSafe(characters);
            if(count  < 10000){
                return characters;
            }

            if(count  >= 100000){
                return "10W+";
            }


            result = String.format("%1$dW+", (count / 10000));
        }


        return result;
    }
}
