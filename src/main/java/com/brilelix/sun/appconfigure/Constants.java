/*
 * Collects the server addresses and fixed ids the app uses, built by string concatenation so that
 * most endpoints derive from HOST_API and siteId. Every value is a compile-time constant, so each
 * finished string is fixed at build time. Several addresses end with an open query parameter such
 * as id=, organId=, catId= or columnId=, and appending a value to them completes the query.
 */
package com.brilelix.sun.appconfigure;

public interface Constants {
    
    public static final String HOST_API = "https://www.portal.example/";

    public static final String mobileInterFlag = HOST_API+"mobile";

    public static final long siteId = 4697356;
    public static final long organId = 2681503;
    public static final long systemCatId = 2880452;//信息公开的categoryid
    public static final String infomation_web_link="https://www.baidu.com";
    public static final String columnInfo = mobileInterFlag + "/column/" + siteId + "/";

    public static final String register = mobileInterFlag + "/register";
    public static final String login = mobileInterFlag + "/checkLogin";
    public static final String loginPlatform = mobileInterFlag + "/checkPlatform";
    public static final String logoff = mobileInterFlag + "/logout";
    public static final String checkCode = mobileInterFlag + "/checkPhoneCode";
    public static final String secretInfo = mobileInterFlag + "/getMemberVO";
    public static final String checkAnswer = mobileInterFlag + "/checkQuestion";
    public static final String updatePsd = mobileInterFlag + "/updatePassword";
    public static final String savePsd = mobileInterFlag + "/savePassword";
    public static final String getSmsCode = HOST_API + "/mobile/getSmsCode";
    public static final String saveMember = mobileInterFlag + "/saveMember";

    /**
     * Uses the same getConfigList endpoint as getFixedAriticles below; only nav differs, 1 here
     * and 2 there.
     */
    public static final String getRootCategory = mobileInterFlag + "/getConfigList?siteId=" + siteId + "&nav=1";
    public static final String getInteraction= mobileInterFlag + "/getInteractionConfigListCZ?siteId=" + siteId + "&orderType=2&isReply=0";

    public static final String getService = mobileInterFlag + "/getOnlineWorkConfigList?siteId=" + siteId;
    public static final String getInformation = mobileInterFlag + "/getRetrievalPublicContent";
    /**
     * The keywords parameter is left empty, so appending search text completes the query, for
     * example ...&keywords=abc.
     */
    public static final String getSearchNews = mobileInterFlag + "/getNews?siteId=" + siteId + "&keywords=";
    public static final String update = HOST_API+"apk/version.txt";
    public static final String shareIcon = HOST_API+"apk/ic_launcher.png";
    /**
     * This address writes the site id 4697356 as a literal instead of using siteId, so a change to
     * siteId does not reach it.
     */
    public static final String goJiaoqu = "http://www.district.example/mobile/getMobileInfoList?siteId=4697356&columnId=3900639";
    public static final String shareDownload = "https://www.pgyer.com/YOUR_APP_KEY";
    public static final String getFixedAriticles = mobileInterFlag + "/getConfigList?siteId=" + siteId + "&nav=2";
    //获取政府信息公开的整个体系列表叫做：组织机构
    public static final String getInfoSystem = mobileInterFlag + "/getPublicInstitution";
    public static final String getInfoAnnualReport=mobileInterFlag+"/getPublicAnnualReport";
    public static final String getInfoAnnualReportDetail=mobileInterFlag+"/getPublicInstitutionInfo?id=";
    //获取政府信息公开整个具体的直属机构分类信息，叫做信息公开主体
    public static final String getInfoDirectlyDepartment=mobileInterFlag+"/getPublicTopCatalog?organId=";
    //获取政府信息公开整个具体的直属机构分类下的具体每一个科室数据，叫做信息公开配置
    public static final String getInfoCollocation=mobileInterFlag+"/getPublicCatalog?organId=";
    public static final String getInfoOrganList=mobileInterFlag+"/getOrganListByCatId?siteId=" + siteId + "&catId=";
    public static final String getInfoGuide=mobileInterFlag+"/getPublicGuide?siteId=" + siteId + "&organId=";
    public static final String getInfoTheme=mobileInterFlag+"/getPublicClassify";

    public static final String getMessages = mobileInterFlag + "/getMessageBoardPage";
    public static final String getMsgBoardConfig = mobileInterFlag + "/getMessageBoardConfig?siteId=" + siteId + "&columnId=";
    public static final String saveMessageBoard = mobileInterFlag + "/saveMessageBoard";

    public static final String leaderInfo = mobileInterFlag + "/getLeaderInfo";

}
