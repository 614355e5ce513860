/*
 * Shows a QR code holding the Wi-Fi name, password and a random four-digit code for a camera to
 * scan, then moves on to the device-search screen. initIntent takes the network and device id from
 * the intent. initData builds a small JSON text, encodes it with StringCodec, strips certain
 * characters and draws the code once the image view has a width. The next button opens the search
 * screen with the device id and closes this one.
 */
package com.bellavo.lite.Ui.dvr;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.meyetech.umeye.android.R;
import com.bellavo.lite.Ui.AcUm1012WithBackActivity;

import core.base.codec.util.StringCodec;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Random;

public class AcUm1012QRSet2Activity extends AcUm1012WithBackActivity {

	@BindView(R.id.id__iv_qrcode) public ImageView um1012iv_qr_code;
	private String wifiSsid;
	private String wifiPwd;
	private String umid;
	/**
	 * Value written to the "r" field of the QR payload; set in initData.
	 */
	public int randomCode;
	
	 public static void launch(Context context, String umid, String wifiSsid, String pwd) {
	        Intent intent = new Intent(context, AcUm1012QRSet2Activity.class);
	        intent.putExtra("wifiSSid", wifiSsid);
	        intent.putExtra("wifiPwd", pwd);
	        intent.putExtra("umid", umid);
	        context.startActivity(intent);
	    }
	
	 /**
	  * getEnclosingRectangle gives left, top, width and height of the set bits, and the copy is
	  * one wider and taller than that box; for example, a box at (3,3) of size 25 gives a 26 by 26
	  * matrix read from x and y 3 through 28.
	  */
	 private static BitMatrix trimMatrix(BitMatrix matrix) {
	        int edges[] = matrix.getEnclosingRectangle();
	        int w = edges[2] + 1;
	        int h = edges[3] + 1;
	        BitMatrix trimmed = new BitMatrix(w, h);
	        trimmed.clear();
	        for (int y = 0; y < h; ++y) {
	            for (int x = 0; x < w; ++x) {
	                if (matrix.get(x + edges[0], y + edges[1])) {
	                    trimmed.set(x, y);
	                }
	            }
	        }
	        return trimmed;
	 }
	 
	 public void renderQrCode(String payload, ImageView ivRender, int wRender, int hRender) {
	        try {
	            //设置字符集编碼
	            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
	            // Uses UTF-8 with a zero quiet zone; trimMatrix then removes any white padding the
	            // writer adds to reach the requested size.
	            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
	            //设置边空距
	            hints.put(EncodeHintType.MARGIN,0);  
	            //设置含控制信息的数据或对象,图片宽度,图片高度
	            QRCodeWriter qrWriter = new QRCodeWriter();
	            BitMatrix matrix = qrWriter.encode(payload,
	                    BarcodeFormat.QR_CODE,
	                    wRender, hRender, hints);
	            // After trimming, the bitmap holds only the code itself and may be smaller than
	            // wRender by hRender.
	            matrix = trimMatrix(matrix);
	            final int w = matrix.getWidth();
	            final int h = matrix.getHeight();
	            //创建像素对象数组并遍列赋值
	            final int[] pixels = new int[w * h];
	            for (int y = 0; y < h; ++y) {
	                for (int x = 0; x < w; ++x) {
	                    if (matrix.get(x, y)) {
	                        // Set bits become opaque black and the rest opaque white, stored row
	                        // by row at index y * w + x.
	                        pixels[y * w + x] = 0xff000000;
	                    } else {
	                        pixels[y * w + x] = 0xffffffff;
	                    }
	                }
	            }
	          //根据像素对象数组生成图片
	            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
	            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);

	            ivRender.setImageBitmap(bitmap);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	 
	@Override
	public int getLayoutId() {
		return R.layout.um1012_activity_qrset2;
	}
	
	@Override
    public boolean initIntent(Intent intent) {
        wifiSsid = getIntent().getStringExtra("wifiSSid");
        wifiPwd = getIntent().getStringExtra("wifiPwd");
        umid=getIntent().getStringExtra("umid");
        return super.initIntent(intent);
    }

    @Override
    public void initData() {
        super.initData();
        // nextInt(8999) gives 0 to 8998, so the code runs from 1000 to 9998, which is always four
        // digits.
        randomCode=new Random().nextInt(9000-1) + 1000;//生成4位数字的随机码
        // JSON.toJSONString quotes and escapes the name and password, so quotes or backslashes in
        // them keep the JSON valid.
        String text = "{\"v\": 1,"
                + "\"s\": " + JSON.toJSONString(wifiSsid) + ","
                + "\"p\": " + JSON.toJSONString(wifiPwd) + ","
                + "\"r\": " + randomCode + "}";
        try {
            text = StringCodec.encode(text.getBytes("UTF-8"));
            // The pattern removes whitespace and also any '*' characters from the encoded text.
            text = text.replaceAll("[\\s*\t\n\r]", "");//去除空白字符
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String qrContent = text;
        // Posting defers drawing until the view is laid out, so getWidth returns its real width;
        // that width is used for both sides, which gives a square code.
        um1012iv_qr_code.post(new Runnable() {
            @Override
            public void run() {
                int wh = um1012iv_qr_code.getWidth();
                renderQrCode(qrContent, um1012iv_qr_code, wh, wh);
            }});
        
    }
	
	@OnClick({R.id.id__heard_bi_btn})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.id__heard_bi_btn:
            // Once the camera has read the code and joined the Wi-Fi, the next screen finds it on
            // the LAN (the device with the given id, if any).
            AcUm1012QRSet3Activity.start(getActivity(), umid);
            finish();
			break;
		}
	}
	
}
