package com.sysazo.tourstore.util;

/**
 * Permission codes grouped by top-level work section. The GZHB and DK group prefixes are the ones
 * AlarmManagerUtil looks for in NavigationActivity.signs.
 */
public class AuthorityTask {

	/**
	 * 顶级：工作 门店
	 */
	public static final String MD_TJMD = "MD_TJMD";// 门店/提交门店
	public static final String MD_BJMD = "MD_BJMD";

	/**
	 * 顶级：工作 服务商 / 员工
	 */
	public static final String TJZX_SOTRE = "TJZX_SOTRE";// 服务商
	public static final String TJZX_STAFF = "TJZX_STAFF";// 员工

	/**
	 * 顶级：工作 行动 日程
	 */
	public static final String XD_xx_WORK = "WORK"; // 行动

	public static final String XD_xxx_LSXD = "LSXD"; // 零售行动

	/**
	 * 顶级：工作 工作汇报： GZHB
	 */
	public static final String GZHB_WORK = "GZHB_WORK"; // 工作汇报
	public static final String GZHB_GK = "GZHB_GK";

	/**
	 * 顶级：工作 签到签退: DK
	 */
	public static final String DK_WORK = "DK_WORK"; // 打卡
	public static final String QD_WORK = "QD_WORK";
	public static final String QD_GK = "QD_GK";

	/**
	 * 顶级：工作 寻店
	 */
	public static final String XHB = "XHB"; // 寻货榜

	public static final String PHB = "PHB"; // 拍货榜

	public static final String GJ_WORK = "GJ_WORK"; // 工具

	public static final String TJZX_FIND = "TJZX_FIND";

	public static final String TJXD = "TJXD";// 铁军行动
}
