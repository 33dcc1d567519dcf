/*
 * Serializable result holder with a status flag and a message, both set and read through plain
 * accessors; unset fields stay false and null.
 */
package unnamed;

import java.io.Serializable;

/**
 * 发表评论的结果
 */
public class ProductComment implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean status;
	private String msg;

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
