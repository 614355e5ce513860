package common.app.util;

import com.core.common.log.LogUtils;

/**
 * The app's log wrapper: the name some screens import for LogUtils.
 */
public class Logger extends LogUtils {
}
