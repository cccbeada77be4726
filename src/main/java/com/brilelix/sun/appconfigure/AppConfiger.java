/*
 * Gathers the app's feature switches as boolean constants. Interface fields are implicitly public
 * static final, and each value here is a compile-time constant, so it is fixed when the app is
 * built and changing one needs a rebuild.
 */
package com.brilelix.sun.appconfigure;

/**
 * 定义一些app的初始配置
 */
public interface AppConfiger {

	boolean hideTabView=true;//是否隐藏首页tab的导航图片
	
	boolean needMember=false;//是否使用会员系统
	
	boolean showMsgPwd=false;//留言是否使用密码
	
	boolean needBase64=true;//上传图片时是否进行base64编码

	boolean needGoJiaoQu=false;//是否增加一种数据的加载信息方法
	
	boolean informationSystemIsArticle=true;//配置信息公开的组织机构里面是否是使用文章类型，false的话，就是使用搜索网页界面
	
	boolean needSlide=false;//首页是否添加顶部轮播图
	
	boolean needInformation=true;//是否显示信息公开这个tab

	boolean homeNeedMoreBtn=true; // 是否需要首页专题栏更多按钮的跳转

	boolean isNewInteractInterface=true;

	boolean isNewMessageInterface=false;

	boolean isNewMsgInterface=true;//是否使用公共的留言界面

	boolean isSimpleShare=true;//是否使用简单的分享界面

	boolean needMsg=false;
}
