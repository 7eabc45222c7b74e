package aws

/**
 * What the user enters to reach S3: the access key pair, the region name and, optionally, one
 * bucket to open directly (blank: list every bucket of the account).
 */
data class AwsCredentials(
    val accessKey: String,
    val secretKey: String,
    val region: String,
    val bucket: String,
)
