/*
 * Fluent builder that fills one PlatformEntity created in its constructor; each with method sets
 * one field and returns the builder. build hands back that same instance rather than a copy, so
 * later with calls still change an entity already returned. Name and platform class have no with
 * method and must be set on the entity.
 */
package com.zalvilor.android.adsdk.ads.mediator.loader2;

public class PlatformEntityBuilder {
    private PlatformEntity entity ;

    public PlatformEntityBuilder() {
        entity = new PlatformEntity();
    }

    public PlatformEntityBuilder withPlatformId(int id) {
        entity.setPlatformId(id);
        return this;
    }

    public PlatformEntityBuilder withAppKey(String appKey) {
        entity.setAppKey(appKey);
        return this;
    }

    public PlatformEntityBuilder withUnitId(String unitId) {
        entity.setUnitId(unitId);
        return this;
    }

    public PlatformEntityBuilder withWeight(int weight) {
        entity.setWeight(weight);
        return this;
    }

    public PlatformEntityBuilder withHawkUnitId(String id) {
        entity.setHawkUnitId(id);
        return this;
    }

    public PlatformEntityBuilder withPortType(int id) {
        entity.setPortType(id);
        return this;
    }

    public PlatformEntity build() {
        return entity;
    }
}
