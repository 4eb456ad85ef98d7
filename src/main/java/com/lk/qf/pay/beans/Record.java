package com.lk.qf.pay.beans;

/**
 * RecordParser读写的一条记录
 */
public class Record {
}
