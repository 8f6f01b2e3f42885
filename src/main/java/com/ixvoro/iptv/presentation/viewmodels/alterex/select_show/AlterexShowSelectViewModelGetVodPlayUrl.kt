package com.ixvoro.iptv.presentation.viewmodels.alterex.select_show
