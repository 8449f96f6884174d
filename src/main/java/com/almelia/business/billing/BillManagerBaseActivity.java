package com.almelia.business.billing;

import com.almelia.base.activity.BusinessActivity;

/**
 * 功能说明:{@link unnamed.BillingManager}支持的基类
 */

public abstract class BillManagerBaseActivity extends BusinessActivity {
}
