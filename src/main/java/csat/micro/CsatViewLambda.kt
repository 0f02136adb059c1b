package csat.micro

/**
 * Only delegates to csatView.showCommentFieldDelayed(), so csatView must already be bound.
 */
internal suspend fun CsatFragment.showCommentField() {
    csatView.showCommentFieldDelayed()
}
