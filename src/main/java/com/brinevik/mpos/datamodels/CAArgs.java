/*
 * Holds CA public key entries and turns them into the device's CA parameter message. checkArgs
 * accepts only CLEAN or SINGLE load mode, checks the field lengths of every entry and stores a
 * SHA-1 check value in each one. bulidArgs runs checkArgs first and returns an empty array for
 * CLEAN. Otherwise it writes a type byte, a mode byte, a two-byte length, then the first entry's
 * fields and its hash.
 */
package com.brinevik.mpos.datamodels;

import com.brinevik.mpos.common.converter;
import com.brinevik.mpos.common.error.args.CAArgsError;
import com.brinevik.mpos.datamodels.models.CAModel;
import com.brinevik.mpos.enumdatas.ArgsType;
import com.brinevik.mpos.enumdatas.LoadMode;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class CAArgs extends BaseArgs<CAModel> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean checkArgs() {
		// Any mode other than CLEAN or SINGLE is an error before any entry is looked at.
		if(this.loadMode!=LoadMode.CLEAN&&this.loadMode!=LoadMode.SINGLE)
		{
			this.setError(CAArgsError.LOAD_MODE_ERROR);
			return false;
		}
		// CLEAN carries no key data, so the entries are not checked at all.
		if(this.loadMode==LoadMode.CLEAN)
		{
			return true;
		}
		else
		{
			for(CAModel item:this)
			{
				if(item.getCertificateNum()==null||item.getCertificateNum().length!=6)
				{
					this.setError(CAArgsError.ARGS_CERTIFICATE_ERROR);
					return false;
				}
				if(item.getRID()==null||item.getRID().length!=5)
				{
					this.setError(CAArgsError.ARGS_RID_ERROR);
					return false;
				}
				if(item.getCANum()==null||item.getCANum().length!=1)
				{
					this.setError(CAArgsError.ARGS_CA_NUM_ERROR);
					return false;
				}
				if(item.getHashIdentifier()==null||item.getHashIdentifier().length!=1)
				{
					this.setError(CAArgsError.ARGS_HASH_IDENTIFIER_ERROR);
					return false;
				}
				if(item.getPKAlgorithm()==null||item.getPKAlgorithm().length!=1)
				{
					this.setError(CAArgsError.ARGS_PK_ALGORITHM_ERROR);
					return false;
				}
				if(item.getValidityPeriod()==null||item.getValidityPeriod().length!=2)
				{
					this.setError(CAArgsError.ARGS_VALIDITY_PERIOD_ERROR);
					return false;
				}
				// The public key must hold 1 to 255 bytes, as its length goes in one byte. Every
				// other field has a fixed length, except PK index, which may be 1 or 3 bytes.
				if(item.getCAPublicKey()==null||item.getCAPublicKey().length>255||item.getCAPublicKey().length==0)
				{
					this.setError(CAArgsError.ARGS_CA_PUBLIC_KEY_ERROR);
					return false;
				}
				if(item.getPKIndex()==null||(item.getPKIndex().length!=1&&item.getPKIndex().length!=3))
				{
					this.setError(CAArgsError.ARGS_PK_INDEX_ERROR);
					return false;
				}
				// The hash is computed only after RID, CA index, key and PK index have passed
				// their checks, and it overwrites any value the entry held before.
				item.setDataHash(this.getHash(item));
				if(item.getDataHash()==null||item.getDataHash().length!=20)
				{
					this.setError(CAArgsError.ARGS_DATA_HASH_ERROR);
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public byte[] bulidArgs() {
		// A failed check yields null with the error already set, which callers must tell apart
		// from the empty array returned for CLEAN.
		if(!this.checkArgs())
		{
			return null;
		}
		
		if(this.loadMode==LoadMode.CLEAN)
		{
			return new byte[0];
		}
		else
		{
			ArrayList<Byte> arrayList=new ArrayList<Byte>();
			arrayList.add((byte)ArgsType.CA.getCode());
			arrayList.add((byte)this.loadMode.getCode());
			// length placeholder, filled in below
			arrayList.add((byte)0);
			arrayList.add((byte)0);
			if(this.loadMode==LoadMode.CLEAN)
			{
				return converter.ArrayListToBytes(arrayList); 
			}
			// Only the entry at index 0 is written; any later entries are checked but not encoded.
			arrayList.addAll(converter.bytetToArrayList(this.get(0).getCertificateNum()));
			arrayList.addAll(converter.bytetToArrayList(this.get(0).getRID()));
			arrayList.addAll(converter.bytetToArrayList(this.get(0).getCANum()));
			arrayList.addAll(converter.bytetToArrayList(this.get(0).getHashIdentifier()));
			arrayList.addAll(converter.bytetToArrayList(this.get(0).getPKAlgorithm()));
			arrayList.addAll(converter.bytetToArrayList(this.get(0).getValidityPeriod()));
			arrayList.add((byte)this.get(0).getCAPublicKey().length);
			arrayList.addAll(converter.bytetToArrayList(this.get(0).getCAPublicKey()));
			// PK index is 1 or 3 bytes, so this length byte is always 1 or 3.
			arrayList.add((byte)this.get(0).getPKIndex().length);
			arrayList.addAll(converter.bytetToArrayList(this.get(0).getPKIndex()));
			// len counts the two length bytes and every field after them, but not the 20-byte
			// hash. With a 128-byte key and a 3-byte PK index the list holds 4 + 149 = 153 bytes,
			// so len is 151.
			int len=arrayList.size()-2;
			arrayList.addAll(converter.bytetToArrayList(this.get(0).getDataHash()));
			// The two bytes from intToByteArray2 replace the placeholders at positions 2 and 3,
			// which sit just after the type and mode bytes.
			byte[] blen=converter.intToByteArray2(len);
			arrayList.set(2, blen[0]);
			arrayList.set(3, blen[1]);
			return converter.ArrayListToBytes(arrayList); 
		}
	}

	/**
	 * The EMV check value of the key: SHA-1 over the RID, the CA index, the modulus (public key)
	 * and the exponent (PK index bytes), in this order. checkArgs rejects any result that is not
	 * 20 bytes.
	 */
	private byte[] getHash(CAModel ca)
	{
		ArrayList<Byte> dataArrayList=new ArrayList<Byte>();
		dataArrayList.addAll(converter.bytetToArrayList(ca.getRID()));
		dataArrayList.addAll(converter.bytetToArrayList(ca.getCANum()));
		dataArrayList.addAll(converter.bytetToArrayList(ca.getCAPublicKey()));
		dataArrayList.addAll(converter.bytetToArrayList(ca.getPKIndex()));
		try {
			return MessageDigest.getInstance("SHA-1").digest(converter.ArrayListToBytes(dataArrayList));
		} catch (NoSuchAlgorithmException e) {
			// A null here makes checkArgs fail with ARGS_DATA_HASH_ERROR.
			return null;
		}
	}
}
