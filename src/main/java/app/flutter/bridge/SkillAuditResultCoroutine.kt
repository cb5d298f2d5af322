/*
 * Completes the owning coroutine's result successfully with the given bytes.
 */
package app.flutter.bridge

class SkillAuditResultCoroutine(
    private val owner: SkillAuditImageCoroutine,
    private val byteArray: ByteArray
) {
    operator fun invoke() = owner.result.success(byteArray)
}
