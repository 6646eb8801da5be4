/*
 * Response bean for control schemes: a list of InnerData entries, each extending Pinyin with a
 * category id and two text fields. It is parsed through JsonResponseParser, and unlike Brand and
 * Province it is not Serializable.
 */
package com.pelsara.RemoteController.net.bean;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 遥控方案
 */
@HttpResponse(parser = JsonResponseParser.class)
public class Solution extends Success {

	private List<InnerData> Data;

	public List<InnerData> getData() {
		return Data;
	}

	public void setData(List<InnerData> data) {
		Data = data;
	}

	/**
	 * Adds categoryId, validateButtonIndexes and buttons to what Pinyin holds.
	 */
	public class InnerData extends Pinyin {
		/**
		 * A primitive, so it reads 0 if it is never set.
		 */
		private int categoryId;// 分类id

		/**
		 * Kept as one raw String; nothing in this class splits or checks it, and buttons is
		 * treated the same way.
		 */
		private String validateButtonIndexes;

		private String buttons;

		public int getCategoryId() {
			return categoryId;
		}

		public void setCategoryId(int categoryId) {
			this.categoryId = categoryId;
		}

		public String getValidateButtonIndexes() {
			return validateButtonIndexes;
		}

		public void setValidateButtonIndexes(String validateButtonIndexes) {
			this.validateButtonIndexes = validateButtonIndexes;
		}

		public String getButtons() {
			return buttons;
		}

		public void setButtons(String buttons) {
			this.buttons = buttons;
		}

	}

}
