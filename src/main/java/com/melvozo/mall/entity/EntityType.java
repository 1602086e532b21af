/*
 * Holds a type or category record parsed from JSON, and builds a list of such records from the
 * array under "result". Eating embeds one instance from its types key, while constructList handles
 * responses that return the records directly.
 */
package com.melvozo.mall.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EntityType implements Serializable {

	public static final String ENTITY_TYPE_ID = "typeId";
	public static final String ENTITY_TYPE_NAME = "typeName";
	public static final String ENTITY_TIME_OBJECT = "createTime";
	/**
	 * Key of the array that constructList reads; it is not a field of a single record.
	 */
	public static final String ENTITY_OBJECT = "result";
	public static final String ENTITY_TYPE_DESC = "typeDes";
	public static final String ENTITY_TYPE_TYPE = "objType";
	private static final long serialVersionUID = 1L;
	private int entityTypeId;
	private String entityTypeName;
	private String entityTypeDesc;
	private TimeObject timeObject;
	private int entityType;
	public TimeObject getTimeObject() {
		return timeObject;
	}

	public void setTimeObject(TimeObject timeObject) {
		this.timeObject = timeObject;
	}

	public int getEntityTypeId() {
		return entityTypeId;
	}

	public void setEntityTypeId(int entityTypeId) {
		this.entityTypeId = entityTypeId;
	}

	public String getEntityTypeName() {
		return entityTypeName;
	}

	public void setEntityTypeName(String entityTypeName) {
		this.entityTypeName = entityTypeName;
	}

	public String getEntityTypeDesc() {
		return entityTypeDesc;
	}

	public void setEntityTypeDesc(String entityTypeDesc) {
		this.entityTypeDesc = entityTypeDesc;
	}

	public int getEntityType() {
		return entityType;
	}

	public void setEntityType(int entityType) {
		this.entityType = entityType;
	}
	public EntityType() {

	}

	/**
	 * Reads typeId, typeName, typeDes, objType and createTime in that order inside one try. A
	 * JSONException, e.g. from a non-numeric typeId, leaves that field and all later ones at 0 or
	 * null.
	 */
	public EntityType(JSONObject json) {
		try {
			if (json.has(ENTITY_TYPE_ID)) {
				entityTypeId = json.getInt(ENTITY_TYPE_ID);
			}
			if (json.has(ENTITY_TYPE_NAME)) {
				entityTypeName = json.getString(ENTITY_TYPE_NAME);
			}
			if (json.has(ENTITY_TYPE_DESC)) {
				entityTypeDesc = json.getString(ENTITY_TYPE_DESC);
			}
			if (json.has(ENTITY_TYPE_TYPE)) {
				entityType = json.getInt(ENTITY_TYPE_TYPE);
			}
			if (json.has(ENTITY_TIME_OBJECT)) {
				timeObject = new TimeObject(
						json.getJSONObject(ENTITY_TIME_OBJECT));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns an empty list when "result" is missing or JSON null. If an element is not an object,
	 * the loop stops and the records parsed so far are returned.
	 */
	public static ArrayList<EntityType> constructList(JSONObject json) {
		ArrayList<EntityType> mArray = new ArrayList<EntityType>();
		try {
			if(!json.isNull(ENTITY_OBJECT)){
				JSONArray jArray = json.getJSONArray(ENTITY_OBJECT);
				int size = jArray.length();
				for (int i = 0; i < size; i++) {
					mArray.add(new EntityType(jArray.getJSONObject(i)));
				}
				return mArray;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mArray;
	}
}
