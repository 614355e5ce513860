/*
 * Title and body of an alarm; the service drops any message whose body is empty.
 */
package com.bellavo.lite.PushMessage;

import java.io.Serializable;

public class Um1012AlarmMessageBodyAlert implements Serializable{
    private static final long serialVersionUID = 338345599901643267L;
    public String title;
    public String body;

}
