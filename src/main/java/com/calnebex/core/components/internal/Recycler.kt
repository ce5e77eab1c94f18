package com.calnebex.core.components.internal

/** The canvas list that TracksRecycler and PadRowView call Recycler is the scroll toolkit's ScrollContainer. */
typealias Recycler = app.ui.scroll.ScrollContainer
