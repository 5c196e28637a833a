package com.ixtalor.qingkcloud.bean;

/**
 * 收藏，与访问记录同样的内容
 */
public class Collect extends CustomerVisit {
}
