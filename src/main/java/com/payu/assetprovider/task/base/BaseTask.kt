@file:Suppress("DEPRECATION")

package com.payu.assetprovider.task.base

import android.os.AsyncTask

/**
 * Base of the asset tasks: a plain [AsyncTask], so a task runs with `execute(params)`.
 */
abstract class BaseTask<Params, Progress, Result> : AsyncTask<Params, Progress, Result>()
