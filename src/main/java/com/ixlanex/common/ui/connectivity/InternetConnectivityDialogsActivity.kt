package com.ixlanex.common.ui.connectivity

/**
 * Base of the map, wallet and payment screens. Its subclasses use only the dialogs of
 * DialogsAttachedParentActivity (showErrorMessageDialog, dismiss, ...).
 */
open class InternetConnectivityDialogsActivity : DialogsAttachedParentActivity()
