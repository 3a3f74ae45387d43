// The app's backend: Parse Server on 127.0.0.1:1337, mount /parse, on PostgreSQL.
// The app id and client key are the ones in the app's setting (src/main/res/values/ayarlar.xml).
const { ParseServer } = require('parse-server');

ParseServer.startApp({
  databaseURI: process.env.DATABASE_URI || 'postgres://tips:tips@127.0.0.1:5432/tips',
  appId: 'galberiatips',
  clientKey: 'galberiatipsclient',
  masterKey: process.env.MASTER_KEY || 'galberiatipsmaster',
  serverURL: 'http://127.0.0.1:1337/parse',
  host: '127.0.0.1',
  port: 1337,
  mountPath: '/parse',
  allowClientClassCreation: true,
  enforcePrivateUsers: false,
});
