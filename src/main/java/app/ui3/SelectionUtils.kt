package app.ui3

import F0.e1_2

object SelectionUtils {

  /**
   * Both ends are snapped through the boundary, because mode 1 is passed for the start and for the
   * end.
   */
  fun createSelection(
    layout: SelectionInput,
    boundary: AccountListSuccess
  ): CardTypeOptionUpdateScope {
    val crossed = layout.crossing() == CacheWrapper.CROSSED
    val info = layout.info

    val start = resolveOffset(
      info = info,
      crossed = crossed,
      isStart = true,
      mode = 1,
      boundary = boundary
    )
    val end = resolveOffset(
      info = info,
      crossed = crossed,
      isStart = false,
      mode = 1,
      boundary = boundary
    )

    return CardTypeOptionUpdateScope(
      start = start,
      end = end,
      crossed = crossed
    )
  }

  fun resolveOffset(
    info: SelectableInfo,
    crossed: Boolean,
    isStart: Boolean,
    mode: Int,
    boundary: AccountListSuccess
  ): CardTypeOptionUpdateScope.Endpoint {
    val offset = if (isStart) info.start else info.end
    // Any mode other than 1 anchors at the raw offset with no snapping.
    if (mode != 1) {
      return info.anchorForOffset(offset)
    }

    // The boundary range is packed with its start in the high and its end in the low 32 bits
    val offsetRange = boundary.getBoundary(info, offset)
    // Each end takes the side of the range that lies away from the other end. With a range of (3
    // shl 32) or 9, an uncrossed start gets 3 and an uncrossed end gets 9. When crossed, the start
    // gets 9 and the end gets 3.
    val snapped = if (crossed xor isStart) offsetRange shr 32 else offsetRange and 0xffffffffL
    return info.anchorForOffset(snapped.toInt())
  }

  fun withOffset(
    anchor: CardTypeOptionUpdateScope.Endpoint,
    info: SelectableInfo,
    offset: Int
  ): CardTypeOptionUpdateScope.Endpoint {
    return CardTypeOptionUpdateScope.Endpoint(
      direction = info.textLayout.a(offset),
      offset = offset,
      packed = anchor.packed
    )
  }

  fun updateCrossedOffset(
    layout: SelectionInput,
    info: SelectableInfo,
    previousEndpoint: CardTypeOptionUpdateScope.Endpoint
  ): CardTypeOptionUpdateScope.Endpoint {
    val isStart = layout.reversed
    val offset = if (isStart) info.start else info.end
    // These lazies run at most once, and only on a path that reads them. NONE adds no locking, so
    // they must stay on one thread.
    val currentLine = lazy(LazyThreadSafetyMode.NONE) {
      info.textLayout.b.d(offset)
    }
    val start = info.start
    val end = info.end
    val otherOffset = if (isStart) end else start
    val snappedEndpoint = lazy(LazyThreadSafetyMode.NONE) {
      info.snapToWordBoundary(
        currentLine.value,
        offset,
        otherOffset,
        layout
      )
    }

    // Only an endpoint whose packed value is 1 can keep its raw offset. Every other endpoint is
    // snapped.
    if (previousEndpoint.packed != 1L) {
      return snappedEndpoint.value
    }

    val previousOffset = info.previousOffset
    if (offset == previousOffset) {
      return previousEndpoint
    }

    val textLayout = info.textLayout
    val previousLine = textLayout.b.d(previousOffset)
    // Moving to another line always snaps, whatever the direction.
    if (currentLine.value != previousLine) {
      return snappedEndpoint.value
    }

    val anchorOffset = previousEndpoint.offset
    val wordBoundary = textLayout.k(anchorOffset)

    // Crossed when the start lies after the end
    val status = when {
      start < end -> CacheWrapper.NOT_CROSSED
      start > end -> CacheWrapper.CROSSED
      else -> CacheWrapper.COLLAPSED
    }

    // This branch runs when there is no previous offset (-1), or when the handle moved away from
    // the other end: lower for an uncrossed start, higher for an uncrossed end, reversed when
    // crossed. Moving back toward the other end keeps the raw offset.
    if (previousOffset == -1 || (offset != previousOffset &&
        (if (isStart xor (status == CacheWrapper.CROSSED)) offset < previousOffset else offset > previousOffset))
    ) {
      // The word range is packed like the boundary range. Snapping happens only when the previous
      // anchor sat on one of its two edges. Otherwise the raw offset is used.
      if (anchorOffset != (wordBoundary shr 32).toInt() && anchorOffset != (wordBoundary and 0xffffffffL).toInt()) {
        return info.anchorForOffset(offset)
      }
      return snappedEndpoint.value
    }
    return info.anchorForOffset(offset)
  }

  /**
   * Makes sure a selection covers at least one grapheme.
   *
   * A null selection is returned as null. When the selection is collapsed, or spans the
   * whole text in reversed order, and there is a previous selection and the text is not
   * empty, the moved handle is shifted by one grapheme:
   * - at the text start: forward to the next grapheme boundary
   * - at the text end: back to the previous grapheme boundary
   * - elsewhere: in the direction given by the handle and the previous crossing
   */
  fun adjustSelection(sd: CardTypeOptionUpdateScope?, layout: SelectionInput): CardTypeOptionUpdateScope? {
    val info = layout.info
    val isCollapsed = if (sd != null) {
      val start = sd.start
      val end = sd.end
      if (start.packed == end.packed) {
        start.offset == end.offset
      } else {
        val crossed = sd.crossed
        // A crossed selection whose earlier end is 0 and whose other end is the text length also
        // counts as collapsed.
        if ((if (crossed) start else end).offset == 0) {
          val other = if (crossed) end else start
          info.textLayout.a.a.b.length == other.offset
        } else {
          false
        }
      }
    } else {
      true
    }

    if (isCollapsed && sd != null) {
      val text = info.textLayout.a.a.b
      val previousSelection = layout.selection
      if (previousSelection != null && text.isNotEmpty()) {
        val length = text.length
        val isReversed = layout.reversed
        val rawOffset = info.start

        when {
          rawOffset == 0 -> {
            // Cursor at start: extend to the right (forward)
            val next = e1_2.c(0, text)
            if (isReversed) {
              // Only the start moves past the end, so crossed is true. For text "ab" collapsed at
              // 0, the start goes to 1 and the end stays at 0.
              return sd!!.copy(start = withOffset(sd.start, info, next), crossed = true)
            }
            return sd!!.copy(end = withOffset(sd.end, info, next), crossed = false)
          }

          rawOffset == length -> {
            // Cursor at end: extend to the left (backward)
            val previous = e1_2.d(length, text)
            if (isReversed) {
              return sd!!.copy(start = withOffset(sd.start, info, previous), crossed = false)
            }
            // The end moves back before the start, so the selection becomes crossed.
            return sd!!.copy(end = withOffset(sd.end, info, previous), crossed = true)
          }

          else -> {
            // Cursor in middle: move in the direction of the handle and the previous crossing
            val crossed = previousSelection.crossed
            val adjustedOffset = if (isReversed xor crossed) {
              e1_2.d(rawOffset, text)
            } else {
              e1_2.c(rawOffset, text)
            }
            return if (isReversed) {
              sd!!.copy(start = withOffset(
                sd.start,
                info,
                adjustedOffset
              ), crossed = crossed)
            } else {
              sd!!.copy(end = withOffset(
                sd.end,
                info,
                adjustedOffset
              ), crossed = crossed)
            }
          }
        }
      }
    }
    return sd
  }
}
