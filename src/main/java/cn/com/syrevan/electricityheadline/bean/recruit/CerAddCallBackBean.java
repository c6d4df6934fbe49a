/*
 * Carries a three-field result: a State flag, a record ID and an upload path, which read as false,
 * 0 and null until set.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;

public class CerAddCallBackBean implements Serializable{

	private boolean State;
	private int ID;
	private String UploadPath;

	public boolean isState() {
		return State;
	}

	public void setState(boolean state) {
		State = state;
	}

	public int getID() {
		return ID;
	}

	public void setID(int id) {
		ID = id;
	}

	public String getUploadPath() {
		return UploadPath;
	}

	public void setUploadPath(String uploadPath) {
		UploadPath = uploadPath;
	}

}
