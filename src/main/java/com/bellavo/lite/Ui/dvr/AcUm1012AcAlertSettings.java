package com.bellavo.lite.Ui.dvr;

/**
 * Opened from the device settings; shows which device it is for.
 */
public class AcUm1012AcAlertSettings extends AcUm1012DevicePageActivity {
}
