package com.brivono.fs.trframework

import android.app.Application
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Handler
import android.os.Looper
import backend.OnitySync
import com.dortanex.sdk.keystore.onity.OnityKeyHandler
import com.google.protobuf.ByteString
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.interfaces.ECPrivateKey
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * An onity lock near the phone, played on Robolectric's Bluetooth shadows (the lock is a device, not rebuilt). It
 * advertises its serial number, offers the broker service, agrees a session key with the phone (ECDH; its communication
 * key signed by the sync server's environment), checks the key's signed authorization and PIN block against its box
 * key, and answers the open command with [result] (0 opens, 0x904C refuses the key).
 */
class OnityDoorLock(private val app: Application, private val lock: OnitySync.Lock, private val sync: OnitySync,
                    private val address: String = "00:11:22:33:44:66") {
    var result = 0
    /** Opens done. */
    var opened = 0
    private val keys = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
    private val publicKey = (keys.public as ECPublicKey).w.let { fixed(it.affineX) + fixed(it.affineY) }
    private val served = HashSet<BluetoothGatt>()
    private var session = EncryptionState(null)
    private var connected = false
    private var authorized = false
    private val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    private val device = adapter.getRemoteDevice(address)

    /** The lock's advertisement to the running scans: the broker service and its serial number. */
    fun advertise() {
        val name = "${lock.serial}.00000001".toByteArray()
        val serial = BigInteger.valueOf(lock.serial.toLong()).let { fixed(it).copyOfRange(28, 32) }
        val advertisement = byteArrayOf(3, 0x03, 0xA7.toByte(), 0xFE.toByte(), 10, 0xFF.toByte(), 0x00, 0x01, 0x01) + serial +
            byteArrayOf(0, 0, (name.size + 1).toByte(), 0x09) + name
        shadowOf(adapter.bluetoothLeScanner).scanCallbacks.toList()
            .forEach { it.onScanResult(0, ScanResult(device, ScanRecord.parseFromBytes(advertisement), -40, 0)) }
    }

    /** Serves each GATT connection the phone opened: the broker service and replies to its writes as notifications. */
    fun serve() {
        for (gatt in shadowOf(device).bluetoothGatts.filter { served.add(it) }) {
            val service = BluetoothGattService(TRBrokerSession.SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY)
            val write = BluetoothGattCharacteristic(TRBrokerSession.WRITE_CHARACTERISTIC, BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE)
            val notify = BluetoothGattCharacteristic(TRBrokerSession.NOTIFY_CHARACTERISTIC, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ)
            notify.addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805F9B34FB"), BluetoothGattDescriptor.PERMISSION_WRITE))
            service.addCharacteristic(write)
            service.addCharacteristic(notify)
            shadowOf(gatt).addDiscoverableService(service)
            shadowOf(gatt).allowCharacteristicNotification(notify)
            val phone = shadowOf(gatt).gattCallback
            session = EncryptionState(null)
            connected = false
            authorized = false
            shadowOf(gatt).setGattCallback(object : BluetoothGattCallback() {
                override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) = phone.onConnectionStateChange(g, status, newState)
                override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = phone.onServicesDiscovered(g, status)
                override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) = phone.onDescriptorWrite(g, d, status)
                override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                    phone.onCharacteristicWrite(g, c, status)
                    val reply = answer(c.value)
                    Handler(Looper.getMainLooper()).post { notify.value = reply; phone.onCharacteristicChanged(g, notify) }
                }
            })
            shadowOf(gatt).notifyConnection(address)
        }
    }

    /**
     * The reply frame (2-byte result, then the message) to a command, encrypted as the phone's: the connect exchange
     * under the initial keys, the rest under the agreed session key.
     */
    private fun answer(data: ByteArray): ByteArray {
        val state = session
        val command = CryptoUtils.decryptWithState(state, data).data ?: return CryptoUtils.encryptWithState(state, byteArrayOf(0x9A.toByte(), 0x11))
        val body = command.copyOfRange(1, command.size)
        if (!connected) return CryptoUtils.encryptWithState(state, connect(NextGenProtocol.ConnectCommandInEccMode.parseFrom(body)))
        val status = if (!authorized) authorize(NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode.parseFrom(body))
            else if (command[0].toInt() == BrokerCommand.ObtainKeyExecute.id) result.also { if (it == 0) opened++ } else 0x902C
        return CryptoUtils.encryptWithState(state, byteArrayOf((status shr 8).toByte(), status.toByte()))
    }

    /** Answers the phone's connect and agrees the session key: AES under the nonces' XOR, the HMAC key from ECDH. */
    private fun connect(command: NextGenProtocol.ConnectCommandInEccMode): ByteArray {
        val header = command.phoneOrBaseRandomNonce.toByteArray()
        val nonce = CryptoUtils.randomBytes(32)
        val reply = NextGenProtocol.ConnectResponseInEccMode.newBuilder().setSerialNumber(lock.serial).setSystemCode(1)
            .setCredentialSecretKeyVersionNumber(1).setEnvironmentPublicKeyVersion(1).setDeviceRandomNonce(ByteString.copyFrom(nonce))
            .setDeviceCommPublicKey(ByteString.copyFrom(publicKey)).setDeviceCommPublicKeySignature(ByteString.copyFrom(sync.sign(publicKey)))
            .setSessionTime(ProtocolMessages.millisToDateTime(System.currentTimeMillis())).build()
        session = EncryptionState(null).apply {
            iv = nonce
            salt = ByteUtils.xorBytes(header.copyOf(16), nonce.copyOf(16))
            hmacKey = EcKeyUtil.deriveKey(fixed((keys.private as ECPrivateKey).s), command.commPhoneOrBasePublicKey.toByteArray(), header, nonce)
        }
        connected = true
        return byteArrayOf(0, 0) + reply.toByteArray()
    }

    /**
     * The key's authorization must be signed by the environment and name this lock; its credential secret (under the
     * box key) opens the key's user secret, whose PIN block must match. 0x9A31 otherwise.
     */
    private fun authorize(command: NextGenProtocol.AuthorizeWithUserPinCodeCommandInEccMode): Int {
        val authorization = command.authorization.credential
        if (!EcKeyUtil.verifySignature(sync.environmentKey, command.authorization.signature.toByteArray(), authorization.toByteArray()) ||
            authorization.deviceSystemCodeOrSerialNumber != lock.serial) return 0x9A31
        val credentialSecret = ecb(lock.boxKey, authorization.encryptedKCredentialSecretKeyByKsysorKboxMethodECB.toByteArray())
        val userSecret = ecb(credentialSecret, command.configuration.encryptedKUserDeviceSecretKeyByKCredentialSecretKeyMethodECB.toByteArray())
        val pinBlock = CryptoUtils.makeNonceBlock(userSecret, command.identity.serialNumber.toLong(), null)
        authorized = pinBlock.contentEquals(command.encryptedPINByKUserDeviceSecretKeyMethodECB.toByteArray())
        return if (authorized) 0 else 0x9A31
    }

    private fun ecb(key: ByteArray, data: ByteArray): ByteArray =
        Cipher.getInstance("AES/ECB/NoPadding").apply { init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES")) }.doFinal(data)

    private fun fixed(n: BigInteger): ByteArray = n.toByteArray().let { if (it.size > 32) it.copyOfRange(it.size - 32, it.size) else ByteArray(32 - it.size) + it }

    companion object {
        /** Forgets the framework's per-process objects (the shared framework and the cached key handlers). */
        fun release(app: Application) {
            TRFramework.sharedInstance()?.stopDiscovery()
            SessionRegistry.listSessions().forEach { SessionRegistry.remove(it) }
            TRFramework.resetSharedFramework(app)
            ReflectionHelpers.setStaticField(TRFramework::class.java, "sharedFramework", null)
            CredentialCache.getInstance().clear()
            ReflectionHelpers.getStaticField<MutableMap<*, *>>(OnityKeyHandler::class.java, "keyHandlerInstances").clear()
        }
    }
}
