package com.sysazo.tourstore.service;

import com.sysazo.tourstore.models.CityModel;
import com.sysazo.tourstore.models.DistrictModel;
import com.sysazo.tourstore.models.ProvinceModel;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析 assets/province_data.xml：province 含 city，city 含 district，名称都在 name 属性里
 */
public class XmlParserHandler extends DefaultHandler {
	private List<ProvinceModel> provinceList = new ArrayList<ProvinceModel>();
	private ProvinceModel provinceModel;
	private CityModel cityModel;

	public List<ProvinceModel> getDataList() {
		return provinceList;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (qName.equals("province")) {
			provinceModel = new ProvinceModel();
			provinceModel.setName(attributes.getValue("name"));
			provinceModel.setCityList(new ArrayList<CityModel>());
			provinceList.add(provinceModel);
		} else if (qName.equals("city")) {
			cityModel = new CityModel();
			cityModel.setName(attributes.getValue("name"));
			cityModel.setDistrictList(new ArrayList<DistrictModel>());
			provinceModel.getCityList().add(cityModel);
		} else if (qName.equals("district")) {
			DistrictModel districtModel = new DistrictModel();
			districtModel.setName(attributes.getValue("name"));
			cityModel.getDistrictList().add(districtModel);
		}
	}
}
