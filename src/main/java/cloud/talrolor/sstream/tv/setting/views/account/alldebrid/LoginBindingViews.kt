package cloud.talrolor.sstream.tv.setting.views.account.alldebrid

import app.databinding.LoginBinding

// The AllDebrid login screen's names for the views of login_fragment's binding.
val LoginBinding.progressBar get() = loadingJob
val LoginBinding.pinContainer get() = intro
val LoginBinding.confirmButton get() = buttonLogin
val LoginBinding.pinText get() = pinCode
