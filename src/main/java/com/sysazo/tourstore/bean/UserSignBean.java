/*
 * Describes a user's sign-in state and the allowed sign-in area: the seller, the time slot (id,
 * type, name and note), the area's region and coordinates, and the current date. A nested
 * SigninInfo object is attached as well. Yes/no style values such as isSignin, isHaveArea and
 * needNote stay strings, so callers compare the text themselves. No accessor converts, validates
 * or copies anything.
 */
package com.sysazo.tourstore.bean;

public class UserSignBean {
        /**
         * Stored as text, not boolean; this class never checks which strings are valid.
         */
        private String isSignin;
        private String sellerId;
        private String signinTime;
        private String timeId;
        private String areaRegion;
        /**
         * Latitude and longitude are separate strings here, unlike the combined longlat strings in
         * the other beans; areaLng is declared further down.
         */
        private String areaLat;
        private String signinTimeType;
        private String signinTimeName;
        private String signinTimeNote;
        private String areaLng;
        private String currentDate;
        /**
         * Another text flag; whether an area exists is not derived from areaLat, areaLng or
         * areaRegion anywhere in this class.
         */
        private String isHaveArea;
        private String needNote;
        /**
         * Nested object kept by reference; it is null until setSigninInfo is called.
         */
        private SigninInfo signinInfo;
        

		public String getAreaLat() {
			return areaLat;
		}

		public void setAreaLat(String areaLat) {
			this.areaLat = areaLat;
		}

		public String getAreaLng() {
			return areaLng;
		}

		public void setAreaLng(String areaLng) {
			this.areaLng = areaLng;
		}

		public String getAreaRegion() {
			return areaRegion;
		}

		public void setAreaRegion(String areaRegion) {
			this.areaRegion = areaRegion;
		}

		public String getCurrentDate() {
			return currentDate;
		}

		public void setCurrentDate(String currentDate) {
			this.currentDate = currentDate;
		}

		public String getIsHaveArea() {
			return isHaveArea;
		}

		public void setIsHaveArea(String isHaveArea) {
			this.isHaveArea = isHaveArea;
		}

		public String getIsSignin() {
			return isSignin;
		}

		public void setIsSignin(String isSignin) {
			this.isSignin = isSignin;
		}

		public String getNeedNote() {
			return needNote;
		}

		public void setNeedNote(String needNote) {
			this.needNote = needNote;
		}

		public String getSellerId() {
			return sellerId;
		}

		public void setSellerId(String sellerId) {
			this.sellerId = sellerId;
		}

		public String getSigninTime() {
			return signinTime;
		}

		public void setSigninTime(String signinTime) {
			this.signinTime = signinTime;
		}

		public String getSigninTimeName() {
			return signinTimeName;
		}

		public void setSigninTimeName(String signinTimeName) {
			this.signinTimeName = signinTimeName;
		}

		

		public String getSigninTimeNote() {
			return signinTimeNote;
		}

		public void setSigninTimeNote(String signinTimeNote) {
			this.signinTimeNote = signinTimeNote;
		}

		public String getSigninTimeType() {
			return signinTimeType;
		}

		public void setSigninTimeType(String signinTimeType) {
			this.signinTimeType = signinTimeType;
		}

		public String getTimeId() {
			return timeId;
		}

		public void setTimeId(String timeId) {
			this.timeId = timeId;
		}

		public SigninInfo getSigninInfo() {
			return signinInfo;
		}

		public void setSigninInfo(SigninInfo signinInfo) {
			this.signinInfo = signinInfo;
		}   
}
