/*
 * Holds one store record for a supplier: ownership ids, region, contact details, coordinates and
 * address, visit statistics, and ids for level, status, type and area. Those four ids are stored
 * as Object so they may hold an Integer or a String, and their getters normalise both to an
 * Integer, falling back to 0. Several fields start with defaults that only the no-arg and id-only
 * constructors keep, since the full constructors overwrite them. A few fields are public and can
 * be changed directly as well as through accessors, and the address is one field reachable under
 * two accessor names.
 */
package de.greenrobot.daoexample;

import com.sysazo.tourstore.util.StringUtil;

import java.io.Serializable;

public class tb_StoreInfo implements Serializable{

	/**
	 * Starts as the empty string rather than null, as do province, city, area, name, shopkeeper
	 * and contact.
	 */
	private String server_id = "";//服务器id
	/**
	 * Starts at -1, as does system_id; each full constructor replaces both with its arguments,
	 * which may be null.
	 */
	private Integer agent_id = -1;//被谁拥有
	private Integer system_id = -1;
	private String province = "";
	private String city = "";
	private String area = "";
	private String name = "";//门店全称
	private String shopkeeper = "";//店主
	private String contact = "";//联系方式
	/**
	 * Stays 1 for instances made through the no-arg or id-only constructor.
	 */
	private Integer state = 1;//门店状态
	/**
	 * No constructor sets it, so it stays false until setChangeColor is called.
	 */
	private boolean changeColor = false;

	private Long id;
	private Integer seller_id;// 供应商id
	private String createdate;// 创建时间
	private Integer createuid;// 创建人
	private Integer modifyuid;// 修改人
	private String modifydate;// 修改时间
	/**
	 * The public fields lng, lat, location, important, img and content can be changed directly,
	 * bypassing the setters.
	 */
	public String lng;// 经度
	public String lat;// 纬度
	/**
	 * Backs both getLocation and getAddress; setting through either name changes the same value.
	 */
	public String location;// 地址
	private Integer system_store_id;
	private Integer visit_num;			//拜访次数
	private String visit_last_time;			//最后拜访时间
	private Integer not_visit_day;		//没有拜访天数
	private Integer heat;			//热度
	public Integer important;// 重要度
	public String img;// 图片
	public String content;// 备注
	private String firstchar;//首字母（名称的字母）
	/**
	 * Typed Object so it can hold an Integer or a String; getLevel_id converts on read.
	 */
	private Object level_id;//等级
	private Object status_id;
	private String distance;
	private String updata;
	private Object type_id;  //门店类型
	private Object acreage_id;      //面积
	private Integer client_id;
	/**
	 * Set only by the longest constructor's userid parameter and by setUserId.
	 */
	private Integer userId;


	/**
	 * Keeps every initial value: empty strings, -1 for agent_id and system_id, state 1, and a null
	 * id.
	 */
	public tb_StoreInfo() {
		super();
	}

	/**
	 * Takes lng before lat, while the constructors that take an id take lat before lng; the
	 * address parameter is stored into location. Fields without a parameter here, such as
	 * important, img and the four Object ids, keep their initial values.
	 */
	public tb_StoreInfo(Integer seller_id, String server_id,
			Integer agent_id, Integer system_id, String province, String city,
			String area, String name, String shopkeeper, String contact,
			String createdate, Integer createuid, Integer modifyuid,
			String modifydate,Integer state,String lng,String lat,String address,Integer system_store_id,Integer visit_num, Integer not_visit_day,
			String visit_last_time,Integer heat) {
		super();
		this.id = id;
		this.seller_id = seller_id;
		this.server_id = server_id;
		this.agent_id = agent_id;
		this.system_id = system_id;
		this.province = province;
		this.city = city;
		this.area = area;
		this.name = name;
		this.shopkeeper = shopkeeper;
		this.contact = contact;
		this.createdate = createdate;
		this.createuid = createuid;
		this.modifyuid = modifyuid;
		this.modifydate = modifydate;
		this.state = state;
		this.lng = lng;
		this.lat = lat;
		this.location = address;
		this.system_store_id = system_store_id;
		this.visit_num = visit_num;
		this.visit_last_time = visit_last_time;
		this.not_visit_day = not_visit_day;
		this.heat = heat;
	}

	/**
	 * Sets only the key; every other field keeps its initial value.
	 */
	public tb_StoreInfo(Long id) {
		super();
		this.id = id;
	}

	/**
	 * Sets twenty-four fields from its parameters, lat before lng; the fields it has no parameter
	 * for, such as important, img, content, userId and the Object ids, stay null.
	 */
	public tb_StoreInfo(Long id, Integer seller_id, String server_id,
						Integer agent_id, Integer system_id, String province, String city,
						String area, String name, String shopkeeper, String contact,
						String createdate, Integer createuid, Integer modifyuid,
						String modifydate,Integer state,String lat,String lng,String location, Integer system_store_id,
						Integer visit_num, Integer not_visit_day,
						String visit_last_time,Integer heat) {
		super();
		this.id = id;
		this.seller_id = seller_id;
		this.server_id = server_id;
		this.agent_id = agent_id;
		this.system_id = system_id;
		this.province = province;
		this.city = city;
		this.area = area;
		this.name = name;
		this.shopkeeper = shopkeeper;
		this.contact = contact;
		this.createdate = createdate;
		this.createuid = createuid;
		this.modifyuid = modifyuid;
		this.modifydate = modifydate;
		this.state = state;
		this.lat = lat;
		this.lng = lng;
		this.location = location;
		this.system_store_id = system_store_id;
		this.visit_num = visit_num;
		this.visit_last_time = visit_last_time;
		this.not_visit_day = not_visit_day;
		this.heat = heat;
	}

	/**
	 * The fullest form; level_id, status_id, type_id and acreage_id arrive as Integer here, so
	 * their getters take the Integer branch, and a null argument makes them return 0.
	 */
	public tb_StoreInfo(Long id, Integer seller_id, String server_id,
			Integer agent_id, Integer system_id, String province, String city,
			String area, String name, String shopkeeper, String contact,
			String createdate, Integer createuid, Integer modifyuid,
			String modifydate,Integer state,String lat,String lng,String location,Integer important,String img,String content,
			Integer level_id,Integer status_id, String firstchar,String distance,String updata,Integer type_id,Integer acreage_id,Integer client_id,Integer userid, Integer system_store_id,
			Integer visit_num, Integer not_visit_day,
			String visit_last_time,Integer heat) {
		super();
		this.id = id;
		this.seller_id = seller_id;
		this.server_id = server_id;
		this.agent_id = agent_id;
		this.system_id = system_id;
		this.province = province;
		this.city = city;
		this.area = area;
		this.name = name;
		this.shopkeeper = shopkeeper;
		this.contact = contact;
		this.createdate = createdate;
		this.createuid = createuid;
		this.modifyuid = modifyuid;
		this.modifydate = modifydate;
		this.state = state;
		this.lat = lat;
		this.lng = lng;
		this.location = location;
		this.important = important;
		this.img = img;
		this.content = content;
		this.firstchar = firstchar;
		this.level_id = level_id;
		this.status_id = status_id;
		this.distance = distance;
		this.updata = updata;
		this.type_id = type_id;
		this.acreage_id = acreage_id;
		this.client_id = client_id;
		this.system_store_id = system_store_id;
		this.visit_num = visit_num;
		this.visit_last_time = visit_last_time;
		this.not_visit_day = not_visit_day;
		this.heat = heat;
		// The parameter is userid in lower case, so the field userId needs no this prefix.
		userId = userid;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getAddress() {
		return location;
	}

	public void setAddress(String address) {
		this.location = address;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Integer getSeller_id() {
		return seller_id;
	}

	public void setSeller_id(Integer seller_id) {
		this.seller_id = seller_id;
	}

	public String getServer_id() {
		return server_id;
	}

	public void setServer_id(String server_id) {
		this.server_id = server_id;
	}

	public Integer getAgent_id() {
		return agent_id;
	}

	public void setAgent_id(Integer agent_id) {
		this.agent_id = agent_id;
	}

	public Integer getSystem_id() {
		return system_id;
	}

	public void setSystem_id(Integer system_id) {
		this.system_id = system_id;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShopkeeper() {
		return shopkeeper;
	}

	public void setShopkeeper(String shopkeeper) {
		this.shopkeeper = shopkeeper;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public Integer getCreateuid() {
		return createuid;
	}

	public void setCreateuid(Integer createuid) {
		this.createuid = createuid;
	}

	public Integer getModifyuid() {
		return modifyuid;
	}

	public void setModifyuid(Integer modifyuid) {
		this.modifyuid = modifyuid;
	}

	public String getModifydate() {
		return modifydate;
	}

	public void setModifydate(String modifydate) {
		this.modifydate = modifydate;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public Integer getImportant() {
		return important;
	}

	public void setImportant(Integer important) {
		this.important = important;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isChangeColor() {
		return changeColor;
	}

	public void setChangeColor(boolean changeColor) {
		this.changeColor = changeColor;
	}

	public String getFirstchar() {
		return firstchar;
	}

	public void setFirstchar(String firstchar) {
		this.firstchar = firstchar;
	}

	/**
	 * Returns an Integer as is, parses a String with Integer.parseInt, and returns 0 for null, for
	 * a string StringUtil.isEmpty flags, and for any other type; for example "3" gives 3, a Long 3
	 * gives 0, and "3a" throws NumberFormatException.
	 */
	public Integer getLevel_id() {
		if (level_id instanceof Integer) {
			return (Integer) level_id;
		} else if (level_id instanceof String) {
			if (!StringUtil.isEmpty((String) level_id)) {
				return Integer.parseInt((String) level_id);
			}
		}
		return 0;
	}

	/**
	 * Accepts only Integer, so a value stored through this setter always takes the Integer branch
	 * of the getter.
	 */
	public void setLevel_id(Integer level_id) {
		this.level_id = level_id;
	}

	/**
	 * Same conversion as getLevel_id: Integer returned, non-empty String parsed, anything else 0.
	 */
	public Integer getStatus_id() {
		if (status_id instanceof Integer) {
			return (Integer) status_id;
		} else if (status_id instanceof String) {
			if (!StringUtil.isEmpty((String) status_id)) {
				return Integer.parseInt((String) status_id);
			}
		}
		return 0;
	}

	public void setStatus_id(Integer status_id) {
		this.status_id = status_id;
	}

	public String getUpdata() {
		return updata;
	}

	public void setUpdata(String updata) {
		this.updata = updata;
	}

	/**
	 * Same conversion again; a null type_id reads as 0, so a stored 0 cannot be told apart from an
	 * unset value.
	 */
	public Integer getType_id() {
		if (type_id instanceof Integer) {
			return (Integer)type_id;

		}else if (type_id instanceof String){
			if (!StringUtil.isEmpty((String) type_id)) {
				return Integer.parseInt((String) type_id);
			}
		}
		return 0;
	}

	public void setType_id(Integer type_id) {
		this.type_id = type_id;
	}

	/**
	 * Same rule as the other Object-typed ids; a string with spaces such as " 2" makes parseInt
	 * throw NumberFormatException.
	 */
	public Integer getAcreage_id() {
		if (acreage_id instanceof Integer) {
			return (Integer) acreage_id;
		} else if (acreage_id instanceof String) {
			if (!StringUtil.isEmpty((String) acreage_id)) {
				return Integer.parseInt((String) acreage_id);
			}
		}

		return 0;
	}

	public void setAcreage_id(Integer acreage_id) {
		this.acreage_id = acreage_id;
	}

	public Integer getClient_id() {
		return client_id;
	}

	public void setClient_id(Integer client_id) {
		this.client_id = client_id;
	}

	/**
	 * Prints the raw Object values of level_id, status_id, type_id and acreage_id, not the
	 * converted numbers, so a null shows as null here while the getters report 0.
	 */
	@Override
	public String toString() {
		return "tb_StoreInfo [id=" + id + ", seller_id=" + seller_id
				+ ", server_id=" + server_id + ", agent_id=" + agent_id
				+ ", system_id=" + system_id + ", province=" + province
				+ ", city=" + city + ", area=" + area + ", name=" + name
				+ ", shopkeeper=" + shopkeeper + ", contact=" + contact
				+ ", createdate=" + createdate + ", createuid=" + createuid
				+ ", modifyuid=" + modifyuid + ", modifydate=" + modifydate
				+ ", state=" + state + ", lat=" + lat + ", lng=" + lng
				+ ", location=" + location + ", important=" + important
				+ ", img=" + img + ", content=" + content + ", firstchar="
				+ firstchar + ", level_id=" + level_id + ", status_id="
				+ status_id + ", distance=" + distance + ", type_id="+ type_id
				+ ", acreage_id=" + acreage_id + ", client_id="+ client_id
				+ ", updata=" + updata + ", changeColor="+ changeColor
				+ ", system_store_id=" + system_store_id + ", visit_num="+ visit_num
				+ ", visit_last_time=" + visit_last_time + ", not_visit_day="+ not_visit_day
				+ ", heat=" + heat
				+ "]";
	}

	/**
	 * Set by each of the three full constructors, separately from the Long id.
	 */
	public Integer getSystem_store_id() {
		return system_store_id;
	}

	public void setSystem_store_id(Integer system_store_id) {
		this.system_store_id = system_store_id;
	}


	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * visit_num, not_visit_day and visit_last_time are filled only by constructors or setters; no
	 * method here derives one from another, so not_visit_day is not computed from visit_last_time.
	 */
	public Integer getVisit_num() {
		return visit_num;
	}

	public void setVisit_num(Integer visit_num) {
		this.visit_num = visit_num;
	}

	public Integer getNot_visit_day() {
		return not_visit_day;
	}

	public void setNot_visit_day(Integer not_visit_day) {
		this.not_visit_day = not_visit_day;
	}

	public String getVisit_last_time() {
		return visit_last_time;
	}

	public void setVisit_last_time(String visit_last_time) {
		this.visit_last_time = visit_last_time;
	}

	/**
	 * Stored as given; no method here computes heat from the visit fields.
	 */
	public Integer getHeat() {
		return heat;
	}

	public void setHeat(Integer heat) {
		this.heat = heat;
	}

}
