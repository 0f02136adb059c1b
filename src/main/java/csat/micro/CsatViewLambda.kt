package csat.micro

/**
 * Only delegates to csatView.a(), so csatView must already be bound.
 */
internal suspend fun CsatFragment.showCommentField() {
    csatView.a()
}
