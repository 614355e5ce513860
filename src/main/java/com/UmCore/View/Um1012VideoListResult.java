package com.UmCore.View;

import com.Player.Source.TVideoFile;

import java.io.Serializable;
import java.util.List;

/** The recordings a device search found for one node. */
public class Um1012VideoListResult implements Serializable {
    public List<TVideoFile> multiData;
}
