package com.by.yuquan.app.service;

/**
 * 所有接口服务的类型；请求方法由 BaseServiceImp 实现，各 *Service 单例继承 BaseServiceImp
 */
public interface BaseService {
}
