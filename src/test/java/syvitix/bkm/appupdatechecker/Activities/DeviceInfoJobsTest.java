package syvitix.bkm.appupdatechecker.Activities; public class DeviceInfoJobsTest {}
