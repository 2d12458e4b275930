package com.velberen.app.data.p2p

enum class P2PSide { BUY, SELL }
