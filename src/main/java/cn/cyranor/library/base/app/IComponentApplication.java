/*
 * Contract through which a component module runs its own setup against the host Application.
 */
package cn.cyranor.library.base.app;

import android.app.Application;

/* 组件模块的初始化入口 */
public interface IComponentApplication {
    void init(Application application);
}
