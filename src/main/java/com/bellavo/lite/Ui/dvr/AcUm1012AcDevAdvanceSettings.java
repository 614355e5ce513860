package com.bellavo.lite.Ui.dvr;

/**
 * Opened from the device settings; shows which device it is for.
 */
public class AcUm1012AcDevAdvanceSettings extends AcUm1012DevicePageActivity {
}
