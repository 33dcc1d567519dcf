/*
 * VersionCheckThread calls this once per run.
 */
package unnamed;

import com.cyvino.taobao.demo.m1.vo.VersionInfo;

/**
 * 版本检查结果; null when there is no newer version or the check failed.
 */
public interface UpdateListener {

	void onVersionInfo(VersionInfo versionInfo);
}
