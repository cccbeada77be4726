/*
 * Translates an interaction button label into the category code used for it.
 */
package com.brilelix.sun.appconfigure;

public class InteractConfiure {

    /**
     * 获取CategroyClass
     * @param btnName 规定按钮名称
     * @return 对应的分类代码，未匹配时为do_consult
     */
    public static String getClassCode(String btnName){
        // Calling equals on the literal means a null btnName does not throw; null, like any other
        // unmatched label, falls through to the do_consult default.
        if ("我要咨询".equals(btnName)) {
            return "do_consult";
        }else if ("我要投诉".equals(btnName)) {
            return "do_complain";
        }else if ("我要建议".equals(btnName)) {
            return "do_suggest";
        }else if ("我要举报".equals(btnName)) {
            return "do_report";
        }
        return "do_consult";
    }
}
