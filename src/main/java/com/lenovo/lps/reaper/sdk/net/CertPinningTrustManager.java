/*
 * Accepts a server's certificate chain only if three checks all pass: the platform's default trust
 * manager accepts it, at least one certificate's subject starts with a component ending in one of
 * two vendor domains, and some other certificate hashes to one of the two configured fingerprints.
 * Each non-vendor certificate is hashed with SHA-256 over its encoded form and written as
 * lowercase hex. Client certificates are never checked.
 */
package com.lenovo.lps.reaper.sdk.net;

import android.text.TextUtils;

import com.lenovo.lps.reaper.sdk.util.Logger;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Provide HTTPS Certificate Pinning.
 * Fingerprints are SHA-256 hashes of the encoded certificates, as hex strings.
 */
public class CertPinningTrustManager implements X509TrustManager {
	
	/**
	 * Compared by exact string equality, so a pin must be 64 lowercase hex characters with no
	 * separators to ever match.
	 */
	public final String primaryFingerprint;
	public final String secondaryFingerprint;

	/**
	 * Construct the instant of CertPinningTrustManager.
	 *
	 * @param primaryFingerprint, SHA-256 fingerprint of a pinned certificate. Can be null.
	 * @param secondaryFingerprint, SHA-256 fingerprint of a pinned certificate, for backup use. Can be null.
	 */
	public CertPinningTrustManager(String primaryFingerprint, String secondaryFingerprint) {
		this.primaryFingerprint = primaryFingerprint;
		this.secondaryFingerprint = secondaryFingerprint;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) {
		// do nothing
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {

		boolean trusted = false;
		boolean vendorCertFound = false;
		List<String> clientFingerprints = new ArrayList<String>();
		if (chain == null) {
			throw new CertificateException();
		}
		if (chain.length == 0) {
			throw new CertificateException();
		}
		// Runs before any pinning, so a chain the system CA store rejects throws here.
		defaultTrustManager().checkServerTrusted(chain, authType);
		for (X509Certificate certificate : chain) {
			// This sits outside the try below, so an expired or not-yet-valid certificate fails
			// the whole check.
			certificate.checkValidity();
			String subjectDN = null;
			try {
				subjectDN = certificate.getSubjectDN().getName();
				if (! TextUtils.isEmpty(subjectDN)) {
					String[] dnStrings = subjectDN.split(",");
					// check the certificate domain
					if (null == dnStrings || dnStrings.length == 0) {
						continue;
					}
					// Only the first DN component is tested, e.g. "CN=api.vendor.example" matches;
					// a matching certificate is skipped, so a pin on it can never succeed.
					if (dnStrings[0].endsWith("vendor.example") || dnStrings[0].endsWith("vendorstore.example")) {
						vendorCertFound = true;
						continue;
					}
					// only certificates outside these domains are fingerprinted
					byte[] encodedCertificate = certificate.getEncoded();
					MessageDigest md = MessageDigest.getInstance("SHA256");
					byte[] digest = md.digest(encodedCertificate);
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < digest.length; i++) {
						// Pads single-digit bytes, e.g. 0x0a becomes "0a" rather than "a", keeping
						// the hex aligned with stored pins.
						if ((digest[i] & 0xff) < 0x10) {
							sb.append("0");
						}
						sb.append(Long.toString(digest[i] & 0xff, 16));
					}
					clientFingerprints.add(sb.toString());
				}
			} catch (Exception e) {
				// A failure while hashing only drops that certificate's fingerprint; the final
				// check can still reject the chain.
				Logger.log(e.toString());
			}
		}
		// 检查primaryFingerprint
		if (!TextUtils.isEmpty(primaryFingerprint)) {
			if (clientFingerprints.contains(primaryFingerprint)) {
				trusted = true;
			}
		}
		// 检查secondaryFingerprint
		if (!TextUtils.isEmpty(secondaryFingerprint)) {
			if (clientFingerprints.contains(secondaryFingerprint)) {
				trusted = true;
			}
		}
		// 检查证书域名
		if (!trusted || !vendorCertFound) {
			throw new CertificateException("CERT_INVALID");
		}
	}

	/**
	 * Passing a null KeyStore loads the platform's default CA store; the first X509 manager found
	 * is used, and setup failures surface as CertificateException.
	 */
	private static X509TrustManager defaultTrustManager() throws CertificateException {
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			for (TrustManager tm : tmf.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					return (X509TrustManager) tm;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		throw new CertificateException("CERT_INVALID");
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		Logger.log("X509Certificate");
		return new X509Certificate[0];
	}
}
