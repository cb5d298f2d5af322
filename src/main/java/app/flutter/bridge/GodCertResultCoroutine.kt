/*
 * Completes the owner's Flutter result successfully with the given bytes.
 */
package app.flutter.bridge

internal class GodCertResultCoroutine(
    private val owner: CertFileReader,
    private val byteArray: ByteArray
) {
    operator fun invoke() = owner.result.success(byteArray)
}
