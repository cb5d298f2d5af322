package com.tencent.qcloud.tim.uikit.restructure.repository.interfaces;

/**
 * An entry of a repository; isSameData tells whether another entry stands for the same item, so
 * that the repository updates it instead of adding it twice.
 */
public interface RepositoryData {

    boolean isSameData(RepositoryData data);
}
