/*
 * Picks the drawable resource shown beside a service item by matching its exact label against
 * groups of synonymous names.
 */
package com.brilelix.sun.appconfigure;

import com.brilelix.sun.R;

public class ServiceConfigure {

    /**
     * 获取item要显示的图标
     * @param btnName 按钮的名称
     * @return 图标的资源id
     */
    public static int getImgRes(String btnName){
        // Unmatched labels keep this starting value, so they show the same icon as 便民查询.
        int imgRes = R.drawable.ic_convenience_query;

        // A switch on a String throws NullPointerException for a null btnName. Matching is exact,
        // so a label with extra spaces or different wording gets the default icon.
        switch (btnName) {
            case "便民查询":
                imgRes = R.drawable.ic_convenience_query;
                break;
            case "个人服务":
            case "服务个人":
            case "个人办事":
            case "市民办事":
            case "市民服务":
            case "服务市民":
                // All six wordings above share this icon; a new synonym needs its own case label
                // added to the matching group.
                imgRes = R.drawable.ic_public_affairs;
                break;
            case "企业服务":
            case "服务企业":
            case "企业办事":
                imgRes = R.drawable.ic_enterprise_service;
                break;
            case "民生服务领域":
            case "民生领域服务":
                imgRes = R.drawable.ic_people_service;
                break;
            case "重点服务":
            case "重点服务领域":
            case "重点领域服务":
            case "重点办事服务":
                imgRes = R.drawable.ic_key_service;
                break;
            case "服务部门":
            case "办事服务机构导航":
            case "部门服务":
            case "部门办事":
            case "办事部门":
                imgRes = R.drawable.ic_departmental_affairs;
                break;
        }

        return imgRes;
    }
}
