package com.rensavia.p2p.jsinterface;

/**
 * JS -> Native accesser of a container page; it offers the page no methods yet.
 */
public class NormalJavascriptAccesser {
}
