/*
 * Linear layout manager with predictive item animations turned off, so RecyclerView skips their
 * pre-layout pass.
 */
package com.calrarex.servicechoose

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class DisabledPredictiveAnimationsLinearLayoutManager(context: Context): LinearLayoutManager(context) {
    override fun supportsPredictiveItemAnimations(): Boolean = false
}
