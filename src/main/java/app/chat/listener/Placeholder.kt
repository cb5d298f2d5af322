package app.chat.listener

/**
 * 留白 占位用的
 */
internal class Placeholder
