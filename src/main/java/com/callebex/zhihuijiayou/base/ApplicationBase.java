package com.callebex.zhihuijiayou.base;

import android.app.Application;

/**
 * Base of the application class.
 */
public class ApplicationBase extends Application {
}
