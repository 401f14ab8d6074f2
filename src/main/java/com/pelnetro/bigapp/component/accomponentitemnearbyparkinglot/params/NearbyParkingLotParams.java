/*
 * Request parameters for the nearby-parking-lot query: BaseParams plus the user's location and the
 * block's positionId, both write-only here.
 */
package com.pelnetro.bigapp.component.accomponentitemnearbyparkinglot.params;

import com.pelnetro.innochina.core.entity.params.base.BaseParams;

public class NearbyParkingLotParams extends BaseParams {
    private String location;
    private String positionId;

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }
}
