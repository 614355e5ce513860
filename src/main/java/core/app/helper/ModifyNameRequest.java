package core.app.helper;

import core.common.helper.ShareParams;

/**
 * Name and node for renaming a device through ShareApi.modifyDevice: the same pair as ShareParams.
 */
public class ModifyNameRequest extends ShareParams {
}
