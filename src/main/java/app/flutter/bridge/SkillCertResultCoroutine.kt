/*
 * Completes the owning coroutine's result successfully with the given bytes.
 */
package app.flutter.bridge

class SkillCertResultCoroutine(
    private val owner: SkillCertImageCoroutine,
    private val byteArray: ByteArray
) {
    operator fun invoke() = owner.result.success(byteArray)
}
